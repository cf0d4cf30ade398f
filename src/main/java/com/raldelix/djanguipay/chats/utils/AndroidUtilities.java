package com.raldelix.djanguipay.chats.utils;

import android.content.res.Resources;
import android.graphics.Point;

/**
 * Screen sizes for the chat screens and the emoji panel.
 */
public class AndroidUtilities {

    /** The status bar height in pixels, set by ChattopicActivity. */
    public static int counter;

    /** The display size in pixels; the emoji popup takes its width. */
    public static Point screenSize = new Point(Resources.getSystem().getDisplayMetrics().widthPixels,
            Resources.getSystem().getDisplayMetrics().heightPixels);

    public static int dpToPx(float dp) {
        return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density * dp);
    }
}
