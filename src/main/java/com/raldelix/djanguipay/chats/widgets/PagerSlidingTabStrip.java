package com.raldelix.djanguipay.chats.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: one tab per page (its icon when the adapter is a
 * TabIconProvider, else its title), a tap selects the page, a bar under the row marks the
 * current one.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    public interface TabIconProvider {
        int getPageIconResId(int position);
    }

    private ViewPager pager;
    private boolean shouldExpand;
    private int indicatorColor = 0xff666666;
    private int indicatorHeight;
    private int underlineColor = 0x1a000000;
    private int underlineHeight;
    private int tabBackground;
    private final Paint paint = new Paint();

    public PagerSlidingTabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        addTabs();
    }

    private void addTabs() {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab;
            if (adapter instanceof TabIconProvider) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(((TabIconProvider) adapter).getPageIconResId(i));
                icon.setScaleType(ImageView.ScaleType.CENTER);
                tab = icon;
            } else {
                TextView title = new TextView(getContext());
                title.setText(adapter.getPageTitle(i));
                title.setGravity(Gravity.CENTER);
                tab = title;
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            addView(tab, shouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, getWidth(), height, paint);
        View current = pager == null ? null : getChildAt(pager.getCurrentItem());
        if (current != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, paint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            addTabs();
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setTabBackground(int tabBackground) {
        this.tabBackground = tabBackground;
        if (pager != null) {
            addTabs();
        }
    }
}
