package com.utils.threedBanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless image banner: a ViewPager over BannerPagerAdapter with optional side peeking, a 3-D zoom
 * between pages, indicator dots and auto-scrolling.
 * <p>
 * The first load is configured as a chain: initBanner(urls, gallery), then the add* settings, then
 * finishConfig(), which shows it. Later initBanner calls reuse those settings and show at once.
 * While a finger is on the banner the auto-scroll pauses and the outer pager set with
 * setViewPagerParent does not take the swipe.
 */
public class BannerViewPager extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> urls = new ArrayList<>();
    private ViewPager parentViewPager;
    private OnClickBannerListener bannerListener;
    private boolean gallery;
    private boolean configured;
    private int pageMarginDp;
    private int sideMarginDp;
    private int pointSizeDp;
    private int pointBottomDp;
    private int timerSeconds;
    private int roundCorners = -1;
    private boolean timerRunning;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (viewPager.getAdapter() != null && urls.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, timerSeconds * 1000L);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(3);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(pointLayout, pointParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    /**
     * The outer pager that must not take horizontal swipes that start on the banner.
     */
    public void setViewPagerParent(ViewPager parentViewPager) {
        this.parentViewPager = parentViewPager;
    }

    public void addBannerListener(OnClickBannerListener listener) {
        this.bannerListener = listener;
    }

    /**
     * Sets the image URLs. With gallery true neighbouring pages shrink as they move away. Once
     * finishConfig has run, the banner is rebuilt at once.
     */
    public BannerViewPager initBanner(List<String> urls, boolean gallery) {
        this.urls.clear();
        this.urls.addAll(urls);
        this.gallery = gallery;
        if (configured) {
            show();
        }
        return this;
    }

    /**
     * @param pageMargin gap between pages, dp
     * @param sideMargin how far the pager is inset on both sides so the neighbours peek in, dp
     */
    public BannerViewPager addPageMargin(int pageMargin, int sideMargin) {
        this.pageMarginDp = pageMargin;
        this.sideMarginDp = sideMargin;
        return this;
    }

    /**
     * Shows indicator dots of the given diameter, dp.
     */
    public BannerViewPager addPoint(int pointSize) {
        this.pointSizeDp = pointSize;
        return this;
    }

    /**
     * Distance of the dots from the bottom edge, dp.
     */
    public BannerViewPager addPointBottom(int pointBottom) {
        this.pointBottomDp = pointBottom;
        return this;
    }

    /**
     * Auto-scrolls one page every given number of seconds.
     */
    public BannerViewPager addStartTimer(int seconds) {
        this.timerSeconds = seconds;
        return this;
    }

    public BannerViewPager addRoundCorners(int roundCorners) {
        this.roundCorners = roundCorners;
        return this;
    }

    public void finishConfig() {
        configured = true;
        show();
    }

    public void stopTimer() {
        timerRunning = false;
        handler.removeCallbacks(autoScroll);
    }

    /**
     * Removes the pages and the dots.
     */
    public void clearChildView() {
        viewPager.setAdapter(null);
        pointLayout.removeAllViews();
    }

    private void show() {
        stopTimer();
        if (urls.isEmpty()) {
            return;
        }
        LayoutParams pagerParams = (LayoutParams) viewPager.getLayoutParams();
        pagerParams.leftMargin = dp(sideMarginDp);
        pagerParams.rightMargin = dp(sideMarginDp);
        viewPager.setLayoutParams(pagerParams);
        viewPager.setPageMargin(dp(pageMarginDp));
        viewPager.setPageTransformer(false, gallery ? new ZoomPageTransformer() : null);

        BannerPagerAdapter adapter = new BannerPagerAdapter(new ArrayList<>(urls), getContext());
        adapter.setmRoundCorners(roundCorners);
        adapter.setOnClickImagesListener(new BannerPagerAdapter.OnClickImagesListener() {
            @Override
            public void onImagesClick(int position) {
                if (bannerListener != null) {
                    bannerListener.onBannerClick(position);
                }
            }
        });
        viewPager.setAdapter(adapter);
        // Starts in the middle of the virtual range, on a multiple of the list size, so index 0
        // shows first and both directions can scroll.
        int middle = adapter.getCount() / 2;
        int start = middle - middle % urls.size();
        viewPager.setCurrentItem(start, false);

        buildPoints();
        updatePoints(start);
        startTimer();
    }

    private void buildPoints() {
        pointLayout.removeAllViews();
        if (pointSizeDp <= 0 || urls.size() < 2) {
            return;
        }
        LayoutParams params = (LayoutParams) pointLayout.getLayoutParams();
        params.bottomMargin = dp(pointBottomDp);
        pointLayout.setLayoutParams(params);
        int size = dp(pointSizeDp);
        for (int i = 0; i < urls.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            pointLayout.addView(point, lp);
        }
    }

    private void updatePoints(int position) {
        int count = pointLayout.getChildCount();
        if (count == 0) {
            return;
        }
        int selected = position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            pointLayout.getChildAt(i).setBackground(dot);
        }
    }

    private void startTimer() {
        if (timerSeconds > 0 && urls.size() > 1) {
            timerRunning = true;
            handler.postDelayed(autoScroll, timerSeconds * 1000L);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parentViewPager != null) {
                    parentViewPager.requestDisallowInterceptTouchEvent(true);
                }
                if (timerRunning) {
                    handler.removeCallbacks(autoScroll);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parentViewPager != null) {
                    parentViewPager.requestDisallowInterceptTouchEvent(false);
                }
                if (timerRunning) {
                    handler.removeCallbacks(autoScroll);
                    handler.postDelayed(autoScroll, timerSeconds * 1000L);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerRunning) {
            handler.removeCallbacks(autoScroll);
            handler.postDelayed(autoScroll, timerSeconds * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }
}
