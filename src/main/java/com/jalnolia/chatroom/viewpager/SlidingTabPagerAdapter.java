package com.jalnolia.chatroom.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalnolia.chatroom.fragment.tab.ChatRoomTabFragment;

/**
 * Pager adapter over a fixed array of tab pages (filled by the subclass). The host forwards the
 * pager's scroll and selection to it, and it lets a page fill itself in when it is (about to be)
 * shown or its tab is tapped.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements ChatRoomTabFragment.State,
        PagerSlidingTabStrip.OnTabClickListener, PagerSlidingTabStrip.OnTabDoubleTapListener {

    protected final ChatRoomTabFragment[] fragments;

    protected final Context context;

    private final ViewPager pager;

    public SlidingTabPagerAdapter(FragmentManager fm, int fragmentCount, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new ChatRoomTabFragment[fragmentCount];
        this.context = context;
        this.pager = pager;
    }

    /**
     * How many pages the pager keeps alive on each side of the current one.
     */
    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    public void onPageSelected(int position) {
        makeCurrent(position);
    }

    /**
     * While swiping from position towards position + 1 both are filled in, so the incoming page
     * is not blank.
     */
    public void onPageScrolled(int position) {
        makeCurrent(position);
        makeCurrent(position + 1);
    }

    @Override
    public boolean isCurrent(ChatRoomTabFragment fragment) {
        int current = pager.getCurrentItem();
        return current >= 0 && current < fragments.length && fragments[current] == fragment;
    }

    @Override
    public void onCurrentTabClicked(int position) {
        makeCurrent(position);
    }

    @Override
    public void onTabDoubleTap(int position) {
        makeCurrent(position);
    }

    private void makeCurrent(int position) {
        if (position >= 0 && position < fragments.length && fragments[position] != null) {
            fragments[position].onCurrent();
        }
    }
}
