/*
 * Hosts three child fragments in a ViewPager, with three text tabs above it that switch pages and
 * mark the current one. Tabs and pager drive each other. A tab click highlights the tab and moves
 * the pager, and a swipe highlights the matching tab through onPageSelected. The children are
 * created in initView and passed to the inner FragmentPagerAdapter on the child fragment manager.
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

public class MyPurchaseFragment extends LazyBaseFragment implements View.OnClickListener{
    private TextView tv_1, tv_2, tv_3;
    private ViewPager  viewPager;
    /**
     * The index of each child must match its tab: tv_1 is 0, tv_2 is 1 and tv_3 is 2. setFragment
     * and onClick rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static MyPurchaseFragment getInstance() {
        return new MyPurchaseFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_download, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        viewPager= (ViewPager) view.findViewById(R.id.viewpager_content);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);


        // Cleared before refilling, so a second initView does not add a duplicate set of pages.
        fragments.clear();
        fragments.add(MyListFragment.getInstance("1"));
        fragments.add(AudioTypeFragment.getInstance(true));
        fragments.add(CoursewareTypeFragment.getInstance(true));

        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so no child is destroyed while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        // Keeps the tab highlight in step with pages the user reaches by swiping rather than by
        // clicking.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come within the double-click window.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_1:
                // Sets the highlight directly. onPageSelected sets it again when the page actually
                // changes, and both paths give the same result.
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
     * The selected tab gets the main color and background, and the other two get the grey pair. A
     * value outside 0..2 changes nothing.
     */
    private void setFragment(int page) {
        switch (page) {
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

    /**
     * The third argument is a drawable resource used as the background, not a string.
     */
    private void setText(TextView view, int color, int stringId) {
        view.setTextColor(color);
        view.setBackgroundResource(stringId);
    }



    /**
     * Returns the same fragment instances held in the fragments list rather than creating new
     * ones.
     */
    public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList = new ArrayList<>();

        public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mList != null ? mList.size() : 0;
        }
    }
}
