/*
 * Builds the tab row inside a horizontal scroll view whose only child is a horizontal
 * LinearLayout. setViewPager reads the pager's adapter and the custom-tab listener once to build
 * the tabs, so the adapter and the custom-tab listener must be set before it runs. Scroll
 * callbacks record the position and fraction, centre the current tab and redraw, and onDraw places
 * the underline from those two values. Selection only recolours titles, and onTabTapped remembers
 * the last tap to tell a double tap.
 */
package com.jalnolia.chatroom.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row of the live room's pager: one tab per page, titled by the adapter's page titles, with an
 * underline under the current tab. The host forwards the pager's callbacks (onPageScrolled,
 * onPageSelected, onPageScrollStateChanged); the strip does not listen to the pager itself.
 * A tab's view comes from OnCustomTabListener's layout (its first TextView shows the title); with
 * screenAdaptation the tabs share the width equally. Tapping another tab selects its page, tapping
 * the current tab calls OnTabClickListener, and a quick second tap OnTabDoubleTapListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    /**
     * Used for both the selected title and the underline paint.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#FF7B00");

    /**
     * Tabs are added in page order, so child index equals page position; updateTabColors,
     * scrollToChild and onDraw all rely on that.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    /**
     * Side padding of a default text tab, and also the underline's inset from each edge of its
     * tab.
     */
    private final int tabPadding;

    private ViewPager pager;
    private OnCustomTabListener customTabListener;
    private OnTabClickListener tabClickListener;
    private OnTabDoubleTapListener tabDoubleTapListener;
    /**
     * The page at the left of the current scroll, plus how far (0 to 1) the pager has moved toward
     * the next page; onDraw reads both.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * Starting at -1 means the very first tap can never count as a double tap.
     */
    private int lastTappedPosition = -1;
    private long lastTapTime;

    public interface OnCustomTabListener {
        /**
         * Returning 0 makes createTab build the default TextView instead.
         */
        int getTabLayoutResId(int position);

        boolean screenAdaptation();
    }

    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    public interface OnTabDoubleTapListener {
        void onTabDoubleTap(int position);
    }

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width, so tabs that share the width
        // fill it.
        setFillViewport(true);
        // A HorizontalScrollView skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setOnCustomTabListener(OnCustomTabListener customTabListener) {
        this.customTabListener = customTabListener;
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener tabDoubleTapListener) {
        this.tabDoubleTapListener = tabDoubleTapListener;
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set already.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Clearing first makes a second call rebuild the row instead of appending to it.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        boolean shareWidth = customTabListener != null && customTabListener.screenAdaptation();
        for (int i = 0; i < count; i++) {
            View tab = createTab(i);
            TextView title = findTitle(tab);
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabTapped(position);
                }
            });
            LinearLayout.LayoutParams params = shareWidth
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // Place the underline and colour under the pager's current page before any scroll callback
        // arrives.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0f;
        updateTabColors(currentPosition);
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        scrollToChild(position, positionOffset);
        invalidate();
    }

    public void onPageSelected(int position) {
        updateTabColors(position);
    }

    public void onPageScrollStateChanged(int state) {
        // When scrolling settles, snap to the pager's page with no offset so the underline is not
        // left part-way.
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            currentPosition = pager.getCurrentItem();
            currentOffset = 0f;
            scrollToChild(currentPosition, 0f);
            invalidate();
        }
    }

    private View createTab(int position) {
        if (customTabListener != null) {
            int layoutId = customTabListener.getTabLayoutResId(position);
            if (layoutId != 0) {
                // The parent supplies layout params but the view is not attached; setViewPager
                // adds it with its own params.
                return LayoutInflater.from(getContext()).inflate(layoutId, tabsContainer, false);
            }
        }
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        return tab;
    }

    /**
     * The tab itself when it is a TextView, else its first TextView; a layout without one gets a
     * title added.
     */
    private TextView findTitle(View tab) {
        TextView title = firstTextView(tab);
        // A custom tab without a TextView must have a ViewGroup root, because the new title is
        // added to it by a cast.
        if (title == null) {
            title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            ((ViewGroup) tab).addView(title);
        }
        return title;
    }

    /**
     * The search is depth-first in child order: in an icon-then-label layout it returns the label,
     * and with two labels it returns the first.
     */
    private TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void onTabTapped(int position) {
        long now = SystemClock.uptimeMillis();
        // A double tap is the same tab within the double-tap timeout; for example, with a 300 ms
        // timeout, taps at 1000 and 1250 ms count. The state updates on every tap, so a third
        // quick tap counts against the second.
        boolean doubleTap = position == lastTappedPosition && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTappedPosition = position;
        lastTapTime = now;
        // Tapping another tab only switches page; the listeners fire only for the current tab.
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        } else if (doubleTap) {
            if (tabDoubleTapListener != null) {
                tabDoubleTapListener.onTabDoubleTap(position);
            }
        } else if (tabClickListener != null) {
            tabClickListener.onCurrentTabClicked(position);
        }
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = firstTextView(tabsContainer.getChildAt(i));
            if (title != null) {
                title.setTextColor(i == selected ? SELECTED_COLOR : TEXT_COLOR);
            }
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // The tab is centred: left + offset·width − (strip width − tab width)/2. For example, 300
        // + 0.5·100 − (400 − 100)/2 = 200.
        int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(target, 0), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tab at currentPosition, for instance an empty row, nothing is drawn.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentOffset > 0f && next != null) {
            // The edges blend linearly. For example, with current 0–100, next 100–220 and offset
            // 0.25, the underline runs from 25 to 130.
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        int height = getHeight();
        canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, indicatorPaint);
    }

    private int dp(float value) {
        // Density-scaled and truncated; for example, 12 dp at density 1.5 gives 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
