/*
 * Wraps a single ViewPager and drives it from a self-reposting runnable on the main looper.
 * setAdapter stores the picture count and interval that both the runnable and the timer checks
 * read, and centres the pager in the adapter's looping range. timerRunning records whether the
 * flow should be running, so that a finger release or reattaching to a window can post it again
 * after it was removed.
 */
package com.utils.viewflow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Picture carousel driven by a VFAdapter. startAutoFlowTimer advances one page per interval while
 * there is more than one picture. A finger on the carousel pauses the flow, and the outer pager set
 * with setViewPager does not take the swipe.
 */
public class ViewFlowUtils extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager parentViewPager;
    /**
     * Given by the caller, not read from the adapter; the start position and the flow assume it
     * equals the adapter's real item count.
     */
    private int count;
    private int interval;
    private boolean timerRunning;

    /**
     * Each run advances one page and posts itself again, so it continues until removed or until
     * count or the adapter no longer allow it.
     */
    private final Runnable flow = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public ViewFlowUtils(Context context) {
        this(context, null);
    }

    public ViewFlowUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The outer pager that must not take swipes starting on the carousel.
     */
    public void setViewPager(ViewPager parentViewPager) {
        this.parentViewPager = parentViewPager;
    }

    /**
     * @param count    number of pictures
     * @param interval milliseconds between automatic page changes
     */
    public void setAdapter(VFAdapter adapter, int count, int interval) {
        // Clears any pending post and timerRunning, so an old post cannot advance the new adapter;
        // startAutoFlowTimer must be called again after each setAdapter.
        stopAutoFlowTimer();
        this.count = count;
        this.interval = interval;
        viewPager.setAdapter(adapter);
        if (count > 1) {
            // With count 3: middle 50000, 50000 % 3 = 2, start 49998, a multiple of 3, so the
            // first item shows first with room to scroll both ways.
            int middle = VFAdapter.LOOP_COUNT / 2;
            viewPager.setCurrentItem(middle - middle % count, false);
        }
    }

    public void startAutoFlowTimer() {
        // Removing first keeps a single pending post when this is called twice.
        handler.removeCallbacks(flow);
        if (count > 1 && interval > 0) {
            timerRunning = true;
            handler.postDelayed(flow, interval);
        }
    }

    public void stopAutoFlowTimer() {
        timerRunning = false;
        handler.removeCallbacks(flow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parentViewPager != null) {
                    // Keeps the outer pager from intercepting for the rest of this gesture.
                    parentViewPager.requestDisallowInterceptTouchEvent(true);
                }
                // Pauses without clearing timerRunning, so the release below can resume the flow.
                handler.removeCallbacks(flow);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parentViewPager != null) {
                    parentViewPager.requestDisallowInterceptTouchEvent(false);
                }
                // Only resumes a flow that was started, and waits a full interval after the
                // release.
                if (timerRunning) {
                    handler.removeCallbacks(flow);
                    handler.postDelayed(flow, interval);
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
        // Resumes a flow that detaching paused.
        if (timerRunning) {
            handler.removeCallbacks(flow);
            handler.postDelayed(flow, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // timerRunning is left as it is, so onAttachedToWindow can post the flow again.
        handler.removeCallbacks(flow);
        super.onDetachedFromWindow();
    }
}
