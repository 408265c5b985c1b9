/*
 * Builds one TextView per adapter page in a horizontal row, colours the selected tab, and draws
 * the underline itself in onDraw. The listener added by setViewPager keeps currentPosition and
 * currentOffset in step with the pager. Each scroll recentres the strip and redraws the line,
 * blended between the current tab and the next. Tabs are built only inside setViewPager, so the
 * pager must already have its adapter at that point.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable tab row for a ViewPager: one tab per page, titled by the adapter's page titles, with
 * an underline that follows the pager while it scrolls. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#FF7B00");

    /**
     * Child i is the tab of page i. onDraw, scrollToChild and updateTabColors all index by page on
     * this basis.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    /**
     * This is the page at the left of the current scroll, and currentOffset is the fraction (0 to
     * 1) of the way toward the next page.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width when the tabs are too few to fill it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline is drawn only there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Text colours change only when a page becomes selected, while the underline
                // follows every scroll step.
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        // There is no null check, so the pager must already have an adapter.
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title still yields a tab, with empty text but its padding and click target.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Seeds the position from the pager so the colours and underline are right before any
        // scroll callback arrives.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateTabColors(currentPosition);
        invalidate();
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : TEXT_COLOR);
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab in the strip, shifted by offset times its width. For a tab at left 300,
        // width 100, offset 0.5 and strip width 400, the target is 300 + 50 - 150 = 200. Early
        // tabs give negative targets, which are clamped to 0.
        int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(target, 0), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Blends linearly toward the next tab. With offset 0.25 and left edges 0 and 100, left
        // becomes 25. At offset 0, or on the last tab, the current tab's edges are used.
        if (currentOffset > 0f && next != null) {
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        int height = getHeight();
        // Inset by tabPadding on both sides so the line spans only the text area, and drawn in the
        // bottom indicatorHeight pixels.
        canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, indicatorPaint);
    }

    private int dp(float value) {
        // Converts dp to pixels, truncating any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
