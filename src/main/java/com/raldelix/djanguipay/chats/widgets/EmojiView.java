/*
 * Shows an emoji keyboard as a tab strip and backspace button above a ViewPager with one grid page
 * per row of EmojiUtils.emojiCodes. Page 0 is the recent list. It sits inside a FrameLayout with a
 * "no recent" text that the grid uses as its empty view. Tapping a cell sends the code as a string
 * to the EmojiListener, then moves the code to the front of row 0, saves the list to
 * SharedPreferences and refreshes the page 0 adapter. Rows 0 of EmojiUtils.emojiCodes, the page 0
 * adapter and the "recents" preference are kept in step by addRecent, loadRecents and saveRecents.
 */
package com.raldelix.djanguipay.chats.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.chats.utils.AndroidUtilities;

import java.util.ArrayList;

/**
 * Sized to exactly the measure specs it receives, with the tab row at a fixed 48dp and the pager
 * taking the rest.
 */
public class EmojiView extends LinearLayout {

    /**
     * Pages are served by EmojiPagerAdapter from gridViews. The current item tells addRecent
     * whether a tap came from the recent page.
     */
    private ViewPager viewPager;
    /**
     * Wraps the page 0 grid and its empty text, and is served in place of gridViews.get(0) so that
     * grid has a single parent.
     */
    private FrameLayout recentContainer;
    private EmojiListener listener;

    /**
     * Holds one adapter per grid, in the same order as gridViews and EmojiUtils.emojiCodes. Index
     * 0 is replaced with new arrays as the recent list changes.
     */
    private ArrayList adapters = new ArrayList<EmojiGridAdapter>();

    /**
     * Indexed by page position, so every page in gridViews needs an icon at the same index.
     */
    private int[] tabIcons = {R.drawable.ic_emoji_recent, R.drawable.ic_emoji_smile,
            R.drawable.ic_emoji_flower, R.drawable.ic_emoji_bell, R.drawable.ic_emoji_car,
            R.drawable.ic_emoji_symbol};

    public EmojiView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Taps on the recent page return early, so they never reorder it. Otherwise the code is moved
     * or inserted at index 0 and the rest keep their order. Example: recents [5,7,9] and a tap on
     * 7 gives [7,5,9]. A tap on 4 gives [4,5,7,9]. When the list would reach 51 entries, the last
     * one is cut.
     */
    private void addRecent(long code) {
        if (viewPager.getCurrentItem() == 0) return;
        ArrayList<Long> all = new ArrayList<>();
        boolean found = false;
        for (long r : EmojiUtils.emojiCodes[0]) {
            if (code == r) {
                found = true;
                all.add(0, code);
            } else {
                all.add(r);
            }
        }
        if (!found) {
            all.add(0, code);
        }
        // The recent list keeps at most 50 entries
        EmojiUtils.emojiCodes[0] = new long[Math.min(all.size(), 50)];
        // Copies the first min(size, 50) entries into the new array, which drops the oldest entry
        // once the list is over the limit.
        for (int a = 0; a < EmojiUtils.emojiCodes[0].length; a++) {
            EmojiUtils.emojiCodes[0][a] = all.get(a);
        }
        ((EmojiGridAdapter) adapters.get(0)).codes = EmojiUtils.emojiCodes[0];
        ((EmojiGridAdapter) adapters.get(0)).notifyDataSetChanged();
        // The adapter and the shared row are updated before the list is written out, so the saved
        // value matches what is shown.
        saveRecents();
    }


    /**
     * Page count follows gridViews. Page 0 adds and removes the wrapping container, and every
     * other page adds and removes its grid directly.
     */
    private class EmojiPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.TabIconProvider {

        @Override
        public int getCount() {
            return gridViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(position == 0 ? recentContainer : (View) gridViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = position == 0 ? recentContainer : (View) gridViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so identity is the
            // match.
            return view == object;
        }

        @Override
        public int getPageIconResId(int position) {
            return tabIcons[position];
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Only non-null observers are passed on to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * Each cell's item id is the emoji code itself. Its codes array is swapped from outside for
     * the recent page.
     */
    private class EmojiGridAdapter extends BaseAdapter {

        long[] codes;

        public EmojiGridAdapter(long[] codes) {
            this.codes = codes;
        }

        @Override
        public int getCount() {
            return codes.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Returns the emoji code, so callers can read the code straight from the id.
            return codes[position];
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled views keep the click listener set up when they were created. That listener
            // reads the tag at click time, so a reused view reports the code it currently shows.
            ImageView imageView = (ImageView) view;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onEmojiSelected(toEmojiString((long) view.getTag()));
                        }
                        // Runs after the listener is told, so selection is reported even when the
                        // tap is on the recent page and addRecent returns early.
                        addRecent((long) view.getTag());
                    }
                });
                imageView.setBackgroundResource(R.drawable.list_selector);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
            imageView.setImageDrawable(EmojiUtils.getEmojiDrawable(codes[i]));
            // The code is boxed to a Long tag, and the click listener unboxes it with a (long)
            // cast.
            imageView.setTag(codes[i]);
            return imageView;
        }
    }


    public interface EmojiListener {
        void onEmojiSelected(String symbol);

        void onBackspace();
    }

    private ArrayList gridViews = new ArrayList<GridView>();

    // Each non-zero 16-bit slice of the code, from the highest, is one char
    private String toEmojiString(long code) {
        String name = "";
        for (int i = 0; i < 4; i++) {
            // Shift is 48, 32, 16 and then 0 bits. Example: code 0x0000000000410042 gives slices
            // 0, 0, 0x41 and 0x42, so the result is "AB".
            int value = (int) (code >> (3 - i) * 16 & 65535L);
            if (value != 0) {
                name += (char) value;
            }
        }
        return name;
    }

    /**
     * Builds one grid and adapter per row of emojiCodes before anything reads adapters.
     * loadRecents depends on adapters.get(0), and the recent container depends on
     * gridViews.get(0).
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < EmojiUtils.emojiCodes.length; i++) {
            GridView view = new GridView(getContext());
            view.setColumnWidth(AndroidUtilities.dpToPx(45));
            // -1 is GridView.AUTO_FIT, so the column count follows the width divided by the 45dp
            // column width.
            view.setNumColumns(-1);
            gridViews.add(view);
            EmojiGridAdapter gridAdapter = new EmojiGridAdapter(EmojiUtils.emojiCodes[i]);
            view.setAdapter(gridAdapter);
            adapters.add(gridAdapter);
        }

        setBackgroundColor(0xff222222);

        viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new EmojiPagerAdapter());

        PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(getContext());
        tabs.setViewPager(viewPager);
        tabs.setShouldExpand(true);
        tabs.setIndicatorColor(0xff33b5e5);
        tabs.setIndicatorHeight(AndroidUtilities.dpToPx(2));
        tabs.setUnderlineHeight(AndroidUtilities.dpToPx(2));
        tabs.setUnderlineColor(0x66000000);
        tabs.setTabBackground(0);

        LinearLayout tabsLayout = new LinearLayout(getContext());

        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Weight 1 with a match_parent width lets the tabs take whatever width is left after the
        // 61dp backspace button.
        tabsLayout.addView(tabs, new LinearLayout.LayoutParams(-1, -1, 1));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ic_emoji_backspace);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackspace();
                }
            }
        });

        tabsLayout.addView(imageView, new LinearLayout.LayoutParams(AndroidUtilities.dpToPx(61), -1));

        recentContainer = new FrameLayout(getContext());
        recentContainer.addView((View) gridViews.get(0));
        TextView textView = new TextView(getContext());
        textView.setText(getContext().getString(R.string.NoRecent));
        textView.setTextSize(18);
        textView.setTextColor(0xff888888);
        textView.setGravity(Gravity.CENTER);
        recentContainer.addView(textView);
        ((GridView) gridViews.get(0)).setEmptyView(textView);

        // The tab row is added above the pager because this LinearLayout is vertical.
        addView(tabsLayout, new LinearLayout.LayoutParams(-1, AndroidUtilities.dpToPx(48)));
        addView(viewPager);
        loadRecents();

        // When no recents were loaded, the view opens on the first real emoji page instead of the
        // empty recent page.
        if (EmojiUtils.emojiCodes[0] == null || EmojiUtils.emojiCodes[0].length == 0) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Writes row 0 as a comma-joined string, for example [7,5,9] becomes "7,5,9". apply() stores
     * it without blocking the caller.
     */
    private void saveRecents() {
        ArrayList<Long> all = new ArrayList<>();
        for (long r : EmojiUtils.emojiCodes[0]) {
            all.add(r);
        }

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("emoji", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString("recents", TextUtils.join(",", all));
        edit.apply();
    }

    /**
     * invalidateViews makes each visible cell go through getView again, so it fetches its drawable
     * from EmojiUtils anew.
     */
    public void refreshGrids() {
        for (GridView gv : (ArrayList<GridView>) gridViews) {
            if (gv != null) {
                gv.invalidateViews();
            }
        }
    }

    /**
     * An empty or missing preference leaves row 0 and the adapter untouched. Otherwise "7,5,9"
     * becomes [7,5,9] and replaces the page 0 adapter data. A piece that is not a decimal long
     * makes parseLong throw.
     */
    public void loadRecents() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("emoji", 0);
        String all = sharedPreferences.getString("recents", "");

        String[] arr = null;
        if (all != null && all.length() > 0) {
            arr = all.split(",");
            EmojiUtils.emojiCodes[0] = new long[arr.length];
        }
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                EmojiUtils.emojiCodes[0][i] = Long.parseLong(arr[i]);
            }
            ((EmojiGridAdapter) adapters.get(0)).codes = EmojiUtils.emojiCodes[0];
            ((EmojiGridAdapter) adapters.get(0)).notifyDataSetChanged();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts both specs to EXACTLY with the sizes offered, so the view always takes the full
        // width and height it is given, even under wrap_content.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY));
    }

    public void setListener(EmojiListener listener) {
        this.listener = listener;
    }
}
