/*
 * Shows the user's orders as four swipeable tabs, "all", to ship, to receive and done. Each tab
 * wraps an OrderFragment built with the status filter at the same index: "" for all, then "0", "1"
 * and "2". The fragments go through Find_Adapter into a ViewPager that the TabLayout is bound to.
 * reflex then resizes each tab to its label so the indicator line matches the text width. initData
 * is empty.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.evletor.library.widget.flycotablayout.Find_Adapter;
import com.lorravik.jmm.ui.distributor.fragment.OrderFragment;
import com.lorravik.jmm.utils.DisplayHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity{
    private TabLayout tablayout;
    private ArrayList<Fragment> fragments;
    private Find_Adapter adapter;
    private ViewPager viewPager;
    /**
     * Tab titles and status filters are parallel lists, so an entry added to one needs its partner
     * at the same index in the other.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> states = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_myorder;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("我的订单");
        commonTitleView.rightText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
    }

    @Override
    protected void findViews() {
        tablayout = findViewById(R.id.tab_llayout);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        //准备标题和对应的状态
        fragments = new ArrayList<>();
        titles.clear();
        titles.add("全部");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");

        states.add("");
        states.add("0");
        states.add("1");
        states.add("2");

        fragments.clear();
        // Clears existing tabs before adding one tab and one fragment per title in the same loop,
        // keeping tab i paired with fragment i.
        tablayout.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titles.get(i)));
            fragments.add(OrderFragment.getInstance(states.get(i)));
        }
        adapter = new Find_Adapter(getSupportFragmentManager(), titles, fragments);
        viewPager = findViewById(R.id.viewpager_content);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // setupWithViewPager links tab selection and page swipes; the tabs shown then come from
        // the adapter's titles.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);
        reflex(tablayout);
    }

    public void reflex(final TabLayout tabLayout) {
        //线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = DisplayHelper.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the label has not been laid out yet; measure(0, 0)
                        // uses unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //用margin设置tab左右间距，不用Padding，因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab becomes exactly as wide as its label, and spacing uses 10dp
                        // margins instead of padding, because the indicator follows the tab view's
                        // width. A 120px label yields a 120px tab and a 120px line.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
