/*
 * Shows the points history as five fixed tabs over a ViewPager. Each page is an IntegralFragment
 * created with a state code. findViews builds the tabs and pages together from two parallel lists,
 * attaches the TabLayout to the pager, and then calls reflex to resize each tab after layout so
 * the indicator spans only the tab text.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.evletor.library.widget.flycotablayout.Find_Adapter;
import com.lorravik.jmm.ui.distributor.fragment.IntegralFragment;
import com.lorravik.jmm.utils.DisplayHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IntegralparticularsActivity extends BaseActivity {



    private TabLayout tablayout;
    private Find_Adapter adapter;

    private ArrayList<Fragment> fragments;
    /**
     * Parallel to states: index i names the tab whose fragment receives states.get(i).
     */
    private List<String> titles = new ArrayList<>();
    private List<String> states = new ArrayList<>();

    private ViewPager viewPager;



    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("积分明细");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_integralparticulars;
    }

    @Override
    protected void findViews() {
        tablayout = (TabLayout) findViewById(R.id.tab_llayout);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        fragments = new ArrayList<>();

        titles.clear();
        titles.add("全部");
        titles.add("充值积分");
        titles.add("充值赠送");
        titles.add("本人提货");
        titles.add("下级提货");

        // Codes line up with titles by position, e.g. "本人提货" (index 3) gets "1" and "全部" gets
        // "-1"; both lists must keep the same length and order.
        states.add("-1");
        states.add("0");
        states.add("2");
        states.add("1");
        states.add("3");

        fragments.clear();

        tablayout.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titles.get(i)));
            fragments.add(IntegralFragment.getInstance(states.get(i)));
        }
        // The adapter gets the same title list, so the pager titles and the tab texts come from
        // one source.
        adapter = new Find_Adapter(getSupportFragmentManager(), titles, fragments);
        viewPager = (ViewPager) findViewById(R.id.viewpager_content);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);

        reflex(tablayout);
    }
    /**
     * 设置tabLayout下划线宽度
     */
    public void reflex(final TabLayout tabLayout) {
        // Posted so it runs after the TabLayout has laid out its children. Child 0 is taken as the
        // tab strip, and each tab's private mTextView field is read by reflection. A missing field
        // or denied access prints the stack trace and leaves the remaining tabs unchanged.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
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
                        int width = 0;
                        width = mTextView.getWidth();
                        // Before layout the width is 0; measure(0,0) passes UNSPECIFIED specs, so
                        // the measured width is the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距,注意这里不能使用Padding,因为源码中线的宽度是根据 tabView的宽度来设置的

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab's own width is set to the text width, with spacing moved into
                        // 10dp margins on each side. For example, a 60px label becomes a 60px tab
                        // with 10dp on either side, so the indicator is 60px wide.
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
