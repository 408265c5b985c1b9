// Stand-in for XBanner (com.stx.xhb.xbanner) XBanner: a ViewPager of pages inflated from one layout, with auto-play and item clicks, written from this app's calls.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Each model gets a page inflated from the layout given to setBannerData; the XBannerAdapter fills
 * it. After startAutoPlay() it moves one page every page-change duration and wraps to the first;
 * dragging holds auto-play until the pager settles.
 */
public class XBanner extends RelativeLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int layoutResId;
    private List<?> models = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    private int pageChangeDuration = 5000;
    private boolean autoPlay;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            int count = models.size();
            if (!autoPlay || count <= 1) {
                return;
            }
            // From the last page this stub jumps back to page 0 without animation (with 3 models,
            // page 2 goes to 0), unlike XBanner, which keeps scrolling forward smoothly through an
            // endlessly repeating page count.
            int next = (viewPager.getCurrentItem() + 1) % count;
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, pageChangeDuration);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                handler.removeCallbacks(loopRunnable);
                if (state == ViewPager.SCROLL_STATE_IDLE && autoPlay) {
                    handler.postDelayed(loopRunnable, pageChangeDuration);
                }
            }
        });
    }

    public void setBannerData(int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        this.models = models == null ? new ArrayList<>() : models;
        viewPager.setAdapter(new PageAdapter());
    }

    /** Pages already built are refilled by the new adapter. */
    public void loadImage(XBannerAdapter bannerAdapter) {
        this.bannerAdapter = bannerAdapter;
        if (viewPager.getAdapter() != null) {
            viewPager.setAdapter(new PageAdapter());
        }
    }

    /** Time each page stays before auto-play moves on, in ms. */
    public void setPageChangeDuration(int duration) {
        this.pageChangeDuration = duration;
    }

    public void startAutoPlay() {
        autoPlay = true;
        handler.removeCallbacks(loopRunnable);
        handler.postDelayed(loopRunnable, pageChangeDuration);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
            final Object model = models.get(position);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, view, position);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, model, v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
