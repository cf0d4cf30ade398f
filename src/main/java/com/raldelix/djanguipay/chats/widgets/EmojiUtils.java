package com.raldelix.djanguipay.chats.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.raldelix.djanguipay.chats.utils.AndroidUtilities;

/**
 * The emoji of the emoji panel. A code holds the UTF-16 chars of one emoji, one per 16-bit slice
 * from the highest (0xD83DDE00 is U+1F600). There are no emoji pictures in the app: the emoji are
 * drawn with the system font, so text that holds them is shown as it is.
 */
public class EmojiUtils {

    /** Index 0 holds the recents (filled by EmojiView), then one row per tab of the panel. */
    public static long[][] emojiCodes = {
            {},
            {0xD83DDE00L, 0xD83DDE01L, 0xD83DDE02L, 0xD83DDE03L, 0xD83DDE04L, 0xD83DDE05L, 0xD83DDE09L,
                    0xD83DDE0AL, 0xD83DDE0DL, 0xD83DDE0EL, 0xD83DDE18L, 0xD83DDE1CL, 0xD83DDE21L, 0xD83DDE22L,
                    0xD83DDE2DL, 0xD83DDC4DL},
            {0xD83CDF38L, 0xD83CDF39L, 0xD83CDF3BL, 0xD83CDF32L, 0xD83CDF40L, 0xD83CDF1EL, 0xD83CDF19L,
                    0xD83DDC36L, 0xD83DDC31L},
            {0xD83DDD14L, 0xD83CDF81L, 0xD83CDF89L, 0xD83DDCF1L, 0xD83DDCA1L, 0xD83DDCF7L, 0xD83DDCB0L,
                    0xD83DDCDEL},
            {0xD83DDE97L, 0xD83DDE95L, 0xD83DDE8CL, 0xD83DDEB2L, 0x2708L, 0xD83CDFE0L, 0xD83CDFE6L},
            {0x2764L, 0x2714L, 0x274CL, 0x2753L, 0x2757L, 0x2B50L, 0xD83DDCAFL}
    };

    public static Drawable getEmojiDrawable(long code) {
        StringBuilder text = new StringBuilder();
        for (int i = 3; i >= 0; i--) {
            char c = (char) (code >> (i * 16) & 0xFFFF);
            if (c != 0) {
                text.append(c);
            }
        }
        return new EmojiDrawable(text.toString());
    }

    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, int size) {
        return text;
    }

    private static class EmojiDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String text) {
            this.text = text;
            paint.setTextSize(AndroidUtilities.dpToPx(24));
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return AndroidUtilities.dpToPx(32);
        }

        @Override
        public int getIntrinsicHeight() {
            return AndroidUtilities.dpToPx(32);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
