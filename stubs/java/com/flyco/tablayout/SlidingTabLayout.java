// Stand-in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout (the served build is AndroidX-only and can't take the support ViewPager).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Scrolling row of page titles for a ViewPager, with an indicator line under the current one. */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final float density;
    private ViewPager viewPager;
    private int currentTab;
    private float indicatorWidthDp = -1;
    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xAAFFFFFF;
    private float textsizeSp = 14;

    /**
     * The XML attributes go only to the superclass, while the library's SlidingTabLayout reads its
     * tl_ styled attributes here, so styling in this stub comes only from the setters.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFFFFFFFF);
    }

    /** Builds one tab per page from the adapter's page titles and follows the pager from now on. */
    public void setViewPager(ViewPager vp) {
        // A null pager or adapter fails with NullPointerException below; the library throws
        // IllegalStateException for both.
        viewPager = vp;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        int count = vp.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = vp.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentTab = vp.getCurrentItem();
        updateTabs();
    }

    public TextView getTitleView(int tab) {
        return (TextView) tabsContainer.getChildAt(tab);
    }

    public void setCurrentTab(int currentTab) {
        viewPager.setCurrentItem(currentTab);
    }

    /** Indicator width in dp; the tab's width when not set. */
    public void setIndicatorWidth(float indicatorWidth) {
        indicatorWidthDp = indicatorWidth;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabs();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabs();
    }

    /** Title size in sp. */
    public void setTextsize(float textsize) {
        textsizeSp = textsize;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsizeSp);
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            tab.setSelected(i == currentTab);
        }
        invalidate();
    }

    /**
     * The offset is ignored, so the indicator stays put while pages scroll and then jumps once
     * onPageSelected redraws; the library slides it and scrolls the row with this offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float width = indicatorWidthDp < 0 ? tab.getWidth() : indicatorWidthDp * density;
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - 2 * density, left + width, getHeight(), indicatorPaint);
    }
}
