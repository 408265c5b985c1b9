/*
 * Supplies fragments to a ViewPager by position. The page count comes from the fragment list
 * alone, and titles are paired with fragments by index.
 */
package com.evletor.library.widget.flycotablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, with titles paired by index for the tab strip.
 */
public class Find_Adapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public Find_Adapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When there are fewer titles than fragments, the extra pages get an empty title instead
        // of failing.
        return position < titles.size() ? titles.get(position) : "";
    }
}
