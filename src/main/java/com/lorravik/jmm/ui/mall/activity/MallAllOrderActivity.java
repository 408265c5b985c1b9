/*
 * Shows the user's mall orders in six tabs, each holding a MallOrderFragment for one order state,
 * paged by a ViewPager linked to a TabLayout. findViews builds the tabs and fragments from two
 * index-matched lists and wires them through Find_Adapter. It may then jump to the second tab when
 * the intent has a "type" extra. Finally reflex narrows each tab to the width of its text.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.evletor.library.widget.flycotablayout.Find_Adapter;
import com.lorravik.jmm.ui.mall.fragment.MallOrderFragment;
import com.lorravik.jmm.utils.DisplayHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MallAllOrderActivity extends BaseActivity {
    private TabLayout tablayout;
    private List<String> titles = new ArrayList<>();
    /**
     * State codes passed to MallOrderFragment.getInstance. Entry x belongs to title x, so both
     * lists must keep the same length and order.
     */
    private List<String> states = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    private Find_Adapter adapter;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_mall_all_order;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("我的订单");
    }

    @Override
    protected void findViews() {
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        fragments = new ArrayList<>();
        titles.clear();
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");
        titles.add("已取消");
        titles.add("已退款");
        states.add("0");
        states.add("1");
        states.add("2");
        states.add("3");
        states.add("4");
        states.add("5");
        fragments.clear();
        tablayout.removeAllTabs();

        // Tab x and fragment x are built from the same index, so the tab order matches the pager
        // pages.
        for (int x = 0; x < titles.size(); x++) {
            TabLayout.Tab tab = tablayout.newTab().setText(titles.get(x));
            tablayout.addTab(tab);
            fragments.add(MallOrderFragment.getInstance(states.get(x)));
        }
        adapter = new Find_Adapter(getSupportFragmentManager(), titles, fragments);
        viewPager = (ViewPager) findViewById(R.id.viewpager_content);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);
        reflex(tablayout);

        // Any non-blank "type" value opens the second tab, which has state "1". The value itself
        // is not read.
        if (!StringUtil.isBlank(getIntent().getStringExtra("type"))) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Resizes every tab to its text width, with 10dp on each side, and the work is posted so it
     * runs after the tabs are in the view tree. It reaches the tab strip as the TabLayout's first
     * child and each tab's text through the private field mTextView, so it depends on that
     * internal layout. A missing field stops the loop at that tab and only prints the stack trace.
     */
    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = DisplayHelper.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //通过反射拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度，tab宽度与文字宽度一致
                        int width = mTextView.getWidth();
                        // Before layout the width is 0. measure(0, 0) uses unspecified specs, so
                        // the measured width is the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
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


    @Override
    protected void initData() {

    }
}
