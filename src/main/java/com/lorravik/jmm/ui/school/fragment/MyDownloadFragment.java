/*
 * Hosts a three-tab screen: a ViewPager holding the video, audio and courseware download list
 * fragments, with three text views as tab headers. A header tap restyles the headers through
 * setFragment and moves the pager. A swipe reaches setFragment through onPageSelected, so the
 * highlighted header follows the page either way. The pages are nested fragments managed by the
 * child fragment manager.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletor.library.utils.ButtonUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.LazyBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadFragment extends LazyBaseFragment implements View.OnClickListener {

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private ViewPager viewPager;
    /**
     * The order of this list fixes the page each header maps to: 0 is video, 1 audio and 2
     * courseware.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static MyDownloadFragment getInstance() {
        return new MyDownloadFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_download, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_content);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);

        // Clearing first keeps the list at three pages if the view is built again on this
        // instance.
        fragments.clear();
        fragments.add(MyVideoDownloadListFragment.getInstance());
        fragments.add(MyAudioDownloadListFragment.getInstance());
        fragments.add(MyCoursewareDownloadListFragment.getInstance());
        // Uses the child fragment manager because the pages live inside this fragment.
        ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        // A limit of 3 covers the two pages other than the current one, so all three stay created.
        // The courseware list therefore keeps its receiver and progress rows while another tab is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setFragment(position);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // When the page changes, setCurrentItem also fires onPageSelected, so the headers are
            // styled twice; setFragment gives the same result both times.
            case R.id.tv_1:
                setFragment(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_2:
                setFragment(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_3:
                setFragment(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Highlights the header at index with the main colour and background and greys the other two.
     * Indexes outside 0 to 2 change nothing.
     */
    private void setFragment(int index) {
        switch (index) {
            case 0:
                setText(tv_1, getResources().getColor(R.color.mainColor), R.drawable.maincolor_bg);
                setText(tv_2, getResources().getColor(R.color.color_dcdcdc), R.drawable.dcdcdc_bg);
                setText(tv_3, getResources().getColor(R.color.color_dcdcdc), R.drawable.dcdcdc_bg);
                break;
            case 1:
                setText(tv_1, getResources().getColor(R.color.color_dcdcdc), R.drawable.dcdcdc_bg);
                setText(tv_2, getResources().getColor(R.color.mainColor), R.drawable.maincolor_bg);
                setText(tv_3, getResources().getColor(R.color.color_dcdcdc), R.drawable.dcdcdc_bg);
                break;
            case 2:
                setText(tv_1, getResources().getColor(R.color.color_dcdcdc), R.drawable.dcdcdc_bg);
                setText(tv_2, getResources().getColor(R.color.color_dcdcdc), R.drawable.dcdcdc_bg);
                setText(tv_3, getResources().getColor(R.color.mainColor), R.drawable.maincolor_bg);

                break;
        }
    }

    private void setText(TextView textview, int color, int id) {
        textview.setTextColor(color);
        textview.setBackgroundResource(id);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Serves the given fragment instances by position. FragmentPagerAdapter calls getItem only for
     * a page it does not already hold, and sets user-visible hints as pages change, which the
     * courseware list uses to reload.
     */
    public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList = new ArrayList<>();

        public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> mList) {
            super(fm);
            // Keeps the caller's list itself, so getCount follows that list; a null list counts as
            // no pages.
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int i) {
            return mList.get(i);
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }


    }

}
