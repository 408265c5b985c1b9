/*
 * Shows the shopping order list as five swipeable tabs, each backed by a ShoppingOrderListFragment
 * for one order state. BaseActivity drives the setup through its hooks: the title, the layout
 * resource, then findViews, which builds the tabs and fragments, attaches them to the ViewPager
 * and opens the tab named by the "type" extra. reflex then resizes each tab after layout so the
 * indicator line is as wide as its text.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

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
import com.lorravik.jmm.ui.newApp.my.fragment.ShoppingOrderListFragment;
import com.lorravik.jmm.utils.DisplayHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderListActivity extends BaseActivity {
    private TabLayout tablayout;
    private ViewPager viewPager;
    /**
     * titles and states are parallel: the tab at index i shows titles[i] and its fragment loads
     * states[i].
     */
    private List<String> titles = new ArrayList<>();
    private List<String> states = new ArrayList<>();
    private Find_Adapter adapter;
    private ArrayList<Fragment> fragments;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_Order_1);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_shopping_order_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
        tablayout.setTabMode(TabLayout.MODE_FIXED);

        fragments = new ArrayList<>();
        titles.clear();
        titles.add(mContext.getString(R.string.multilingual_Order_2));
        titles.add(mContext.getString(R.string.multilingual_Order_3));
        titles.add(mContext.getString(R.string.multilingual_Order_4));
        titles.add(mContext.getString(R.string.multilingual_Order_5));
        titles.add(mContext.getString(R.string.multilingual_Order_6));
        // The first state is empty, for the tab showing every order; the next four are the state
        // codes "0" to "3".
        states.add("");
        states.add("0");
        states.add("1");
        states.add("2");
        states.add("3");
        fragments.clear();
        tablayout.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titles.get(i)));
            fragments.add(ShoppingOrderListFragment.getInstance(states.get(i)));
        }
        adapter = new Find_Adapter(getSupportFragmentManager(), titles, fragments);

        viewPager = (ViewPager) findViewById(R.id.viewpager_content);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        //管理的最多加载页面 数量
        viewPager.setOffscreenPageLimit(5);

        // setupWithViewPager repopulates the tabs from the adapter, replacing the tabs added in
        // the loop, and keeps tab selection and page swipes in sync.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);

        // Called after the tabs are built, because it walks the tab views that now exist.
        reflex(tablayout);
        // "type" is an order state (MyFragment passes "0".."4"); its tab is one past "all". Non-numeric
        // text is caught and keeps tab 0, and ViewPager clamps out-of-range numbers to the last page.
        String type = getIntent().getStringExtra("type");
        if (!StringUtil.isBlank(type)) {
            try {
                int item = Integer.parseInt(type);
                viewPager.setCurrentItem(item + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 修改指示器的长度，跟字一样长
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            // Posted so it runs after the TabLayout has been laid out, when the text views usually
            // have real widths.
            @Override
            public void run() {
                // The reflection lookup fails if the tab view class has no mTextView field. The
                // exception is then printed and the loop stops, so tabs from that point keep their
                // default size.
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Converted from dp so the 10dp gap on each side looks the same on every
                    // screen density.
                    int dp10 = DisplayHelper.dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A width of 0 means the text has not been laid out yet; measure(0, 0)
                            // uses UNSPECIFIED in both directions, giving the text's natural
                            // width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 为10dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab is made exactly as wide as its text, with margins instead of
                        // padding. The indicator follows the tab view's width, so padding would
                        // widen the line.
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
