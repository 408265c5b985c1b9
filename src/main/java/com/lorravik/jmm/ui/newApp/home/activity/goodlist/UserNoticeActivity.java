/*
 * Hosts a two-tab pager whose pages are BrandCenterFragment instances built from the state strings
 * "0" and "2" and labeled by the two titles at the matching indexes. findViews creates the tabs
 * and fragments and binds them to a ViewPager. It then gives each tab a custom title view, resizes
 * the tab views by reflection after layout, and colors the first title as selected. Selecting a
 * tab recolors its title and scales it up with a short animation, while the tab being left is
 * recolored black and returned to normal scale.
 */
package com.lorravik.jmm.ui.newApp.home.activity.goodlist;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.evletor.library.widget.flycotablayout.Find_Adapter;
import com.lorravik.jmm.ui.home.fragment.BrandCenterFragment;
import com.lorravik.jmm.utils.DisplayHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UserNoticeActivity extends BaseActivity{

    private Find_Adapter adapter; //适配器

    private List<String> titles = new ArrayList<>();//顶部滑动条的文字
    /**
     * State strings passed to BrandCenterFragment.getInstance, paired by index with titles.
     */
    private List<String> states= new ArrayList<>();

    private TabLayout tablayout; //标签布局
    private ViewPager viewPager; //页面区域
    private ObjectAnimator anim;

    private ArrayList<Fragment> fragments; //碎片集合

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_user_notice;
    }

    @Override
    protected void findViews() {
        tablayout = findViewById(R.id.tab_llayout);
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置tablayout的TabMode为固定模式
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        //创建Fragment集合和标题栏标题的list用于绑定适配器
        fragments = new ArrayList<>();

        titles.clear();
        titles.add("公司介绍");
        titles.add("公司资质");

        states.add("0");
        states.add("2");

        fragments.clear();
        tablayout.removeAllTabs();
        // Tabs and fragments are added in the same loop, so tab i and page i always refer to the
        // same title and state.
        for (int position = 0; position < titles.size(); position++) {
            tablayout.addTab(tablayout.newTab().setText(titles.get(position)));
            fragments.add(BrandCenterFragment.getInstance(states.get(position)));
        }
        adapter = new Find_Adapter(getSupportFragmentManager(),titles,fragments);
        // 设置ViewPager的适配器
        viewPager =  findViewById(R.id.viewpager_content);
        viewPager.setAdapter(adapter);
        //设置默认打开第几张
        viewPager.setCurrentItem(0);
        //将tablayout和viewpager关联起来
        tablayout.setupWithViewPager(viewPager);
        //绑定适配器
        tablayout.setTabsFromPagerAdapter(adapter);

        // Must run after the tabs exist and before the getCustomView call below, which needs tab 0
        // to already have a custom view.
        setupTabIcons();
        //设置顶部滚动条的间距及宽度
        reflex(tablayout);

        // Tab 0 starts selected, so its title gets the selected color here; the listener below
        // only reacts to later selection changes.
        TextView title =  tablayout.getTabAt(0).getCustomView().findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.newFFB3A3));

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupTabIcons() {
        for (int i = 0; i < titles.size(); i++) {
            tablayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    /**
     * Sets each tab view's width to its title text width and gives it equal left and right
     * margins; dp5 holds 10 dp converted to pixels. The private mTextView field is read by
     * reflection. If that field is missing or cannot be accessed, the exception is printed and any
     * tabs not yet processed keep their default layout.
     */
    public void reflex(final TabLayout tabLayout) {
        //延后到布局完成后执行,要不会得不到宽度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp5 = DisplayHelper.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0,0,0,0);
                        //因为我们不需要固定宽度，所以我们测量tv文字的宽度
                        int width = mTextView.getWidth();
                        // Before its first layout the text view can still report a width of 0, so
                        // it is measured with unspecified constraints to get the text width.
                        if (width == 0) {
                            mTextView.measure(0,0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距,注意这里不能使用Padding 因为源码中线的宽度是根据 tabview的宽度来设置的
                        LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp5;
                        params.rightMargin = dp5;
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

    /**
     * Animates the view's scaleY from 1 to 1.1 over 200 ms; the update listener copies each value
     * to both scaleX and scaleY so the tab grows evenly.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        final View view = tab.getCustomView();
        final TextView title = view.findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.newFFB3A3));
        anim = ObjectAnimator.ofFloat(view , "scaleY", 1f, 1.1f).setDuration(200);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();
                view.setScaleX(rate);
                view.setScaleY(rate);
            }
        });
    }

    /**
     * Animating from 1 to 1 holds the view at scale 1 for 200 ms, which returns a tab enlarged by
     * changeTabSelect or getTabView to normal size.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        final View view = tab.getCustomView();
        final TextView title = view.findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.black));
        anim = ObjectAnimator.ofFloat(view , "scaleY", 1f, 1f).setDuration(200);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();
                view.setScaleX(rate);
                view.setScaleY(rate);
            }
        });
    }

    /**
     * Inflates the custom view for one tab. Position 0 is drawn already enlarged to 1.1 and in
     * mainColor to match its initially selected state, while other positions get black text at
     * normal scale.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rank_tab, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(titles.get(position));
        if (position != 0) {
            title.setTextColor(getResources().getColor(R.color.black));
        }else{
            title.setTextColor(getResources().getColor(R.color.mainColor));
            view.setScaleX(1.1f);
            view.setScaleY(1.1f);
        }

        return view;
    }

    @Override
    protected void initData() {

    }
}
