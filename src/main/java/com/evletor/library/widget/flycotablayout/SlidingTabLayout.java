/*
 * Mirrors a ViewPager as a row of text tabs inside a horizontal scroller. setViewPager registers a
 * page listener and builds one TextView per adapter page. That listener then writes currentTab and
 * currentOffset, which both the auto-scroll and the underline drawing read; onPageSelected also
 * restyles the tabs. The underline is a fixed-width bar centred under the current tab and slid
 * toward the next tab by the swipe offset. The bold and size flags affect only the selected tab.
 */
package com.evletor.library.widget.flycotablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.R;

/**
 * Scrollable tab strip for a ViewPager: one tab per page title, an underline below the current
 * tab that follows the swipe, tap to switch page. Few tabs share the width; many tabs scroll.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int indicatorWidth;
    private final int tabPadding;
    private ViewPager viewPager;
    private int currentTab;
    private float currentOffset;
    private boolean bold;
    /**
     * A flag that enlarges the selected tab's text, not a dimension.
     */
    private boolean size;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the container stretch to the scroller's width, so the weighted tabs can share it
        // when they fit.
        setFillViewport(true);
        // A scroll view skips onDraw by default; without this the underline is never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; at density 1.5 the height is (int) 3.5 = 3 px.
        indicatorHeight = (int) (2 * density + 0.5f);
        indicatorWidth = (int) (20 * density + 0.5f);
        tabPadding = (int) (12 * density + 0.5f);
        indicatorPaint.setColor(getResources().getColor(R.color.evlib_accent));
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * true: the selected tab's text is bold.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
        updateTabStyles();
    }

    /**
     * true: the selected tab's text is larger than the others.
     */
    public void setSize(boolean size) {
        this.size = size;
        updateTabStyles();
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set first.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        viewPager = vp;
        // Removing first means that calling setViewPager again with the same pager does not
        // register the listener twice.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        currentTab = viewPager.getCurrentItem();
        currentOffset = 0;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // The tabs are rebuilt from scratch, so the old tab views and their click handlers are
        // dropped.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            // Weight 1 with WRAP_CONTENT splits any spare width equally among the tabs. When the
            // texts are wider than the scroller there is nothing spare, so each tab keeps its text
            // width and the row scrolls.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            tabsContainer.addView(tab, lp);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == currentTab;
            tab.setTextColor(getResources().getColor(isSelected ? R.color.evlib_accent : R.color.evlib_text_gray));
            // The selected tab uses 17 sp only while size is true; every other tab uses 15 sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected && size ? 17 : 15);
            tab.setTypeface(isSelected && bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // The swipe fraction of the current tab's width, so the scroll follows the finger between
        // tabs.
        int offset = (int) (currentOffset * tab.getWidth());
        // Centres the tab in the view; for a tab at left 300, 100 wide, in a 400 px view at offset
        // 0, the target is 300 - 150 = 150.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // The first tabs would give a negative target, so the scroll stops at the start instead.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || isInEditMode()) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentOffset > 0) {
            // Moves both edges toward the next tab's edges; at offset 0.5 the bar sits halfway
            // between the two tab centres.
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2;
        int height = getHeight();
        // The bar has a fixed width and sits on the bottom edge, whatever the width of the tab.
        canvas.drawRect(center - indicatorWidth / 2f, height - indicatorHeight,
                center + indicatorWidth / 2f, height, indicatorPaint);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a swipe, position is the left-hand page and the offset runs from 0 up to 1
            // toward the next page.
            currentTab = position;
            currentOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Tab styles change only here, not on every scroll frame, so the highlight switches
            // once the page settles.
            currentTab = position;
            currentOffset = 0;
            updateTabStyles();
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
