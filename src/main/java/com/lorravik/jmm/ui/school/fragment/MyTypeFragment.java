/*
 * Top-level screen with a sliding tab strip over a ViewPager of four child fragments. The titles
 * and fragments lists are filled in the same order and passed together to Find_Adapter, so title i
 * labels page i. The tab strip is bound to the pager last, and an offscreen limit of 4 keeps every
 * page alive.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletor.library.widget.flycotablayout.Find_Adapter;
import com.evletor.library.widget.flycotablayout.SlidingTabLayout;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.LazyBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTypeFragment extends LazyBaseFragment {
    private SlidingTabLayout tablayout;
    private ViewPager viewPager;
    private Find_Adapter adapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_type, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tablayout = (SlidingTabLayout) view.findViewById(R.id.tab_llayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_content);

        // Both lists are cleared before refilling, so a recreated view does not double the tabs.
        // They must stay the same length and in the same order.
        titles.clear();
        fragments.clear();
        titles.add("我购买的");
        titles.add("我下载的");
        titles.add("我收藏的");
        titles.add("我的活动报名");

        fragments.add(MyPurchaseFragment.getInstance());
        fragments.add(MyDownloadFragment.getInstance());
        // MyListFragment gets type "2" here and "1" inside MyPurchaseFragment, so the two lists
        // request different data.
        fragments.add(MyListFragment.getInstance("2"));
        fragments.add(MyActivityListFragment.getInstance("3"));
        adapter = new Find_Adapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(4);
        // Binds the tab strip once the pager has its adapter, so the tabs come from that adapter's
        // pages.
        tablayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
