// Stand-in for MZBannerView (com.zhouwei.mzbanner) MZBannerView: a ViewPager banner with auto-play and page clicks, written from this app's calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through its items in a ViewPager. Each page gets its own holder from the creator. After
 * start() it moves one page on every delay (wrapping to the first page), and pause() stops it;
 * dragging holds auto-play until the pager settles.
 */
public class MZBannerView<T> extends RelativeLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> pages = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private int delayedTime = 3000;
    private boolean playing;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (!playing || count <= 1) {
                return;
            }
            // Example: with 4 pages on page 3, next is 0 and the pager jumps back unanimated; the
            // real MZBannerView loops endlessly through a padded adapter, shows page indicators
            // and by default the scaled side pages, none of which this stub does.
            int next = (viewPager.getCurrentItem() + 1) % count;
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, delayedTime);
        }
    };

    /**
     * Only this XML-inflation constructor exists here, while the real MZBannerView can also be
     * built in code from just a Context.
     */
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                handler.removeCallbacks(loopRunnable);
                if (state == ViewPager.SCROLL_STATE_IDLE && playing) {
                    handler.postDelayed(loopRunnable, delayedTime);
                }
            }
        });
    }

    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        this.pages = datas == null ? new ArrayList<T>() : datas;
        this.holderCreator = mzHolderCreator;
        viewPager.setAdapter(new BannerAdapter());
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        this.pageClickListener = bannerPageClickListener;
    }

    public void start() {
        playing = true;
        handler.removeCallbacks(loopRunnable);
        handler.postDelayed(loopRunnable, delayedTime);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(loopRunnable);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder<T> holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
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

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
