/*
 * Builds a four-page news screen where a TabLayout and a ViewPager stay in step. findViews wires
 * the back and search buttons and pairs each title with the state string at the same index to
 * create one NewsCenterFragment per page. It hands titles and fragments to Find_Adapter, binds the
 * tabs to the pager, then gives each tab a custom view and resizes the tabs to fit their text. A
 * selection listener recolors and scales the custom views, and getTabView gives the first tab the
 * same look that changeTabSelect produces.
 */
package com.lorravik.jmm.ui.home.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.evletor.library.widget.flycotablayout.Find_Adapter;
import com.lorravik.jmm.ui.home.fragment.NewsCenterFragment;
import com.lorravik.jmm.utils.DisplayHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewsCenterActivity extends BaseActivity {
    private ObjectAnimator anim;
    /**
     * Tab titles. Index i here lines up with index i in states and fragments, so all three lists
     * must keep the same order and length.
     */
    private List<String> titles = new ArrayList<>();
    private TabLayout tablayout;
    private Find_Adapter adapter;
    /**
     * State strings handed to each page's fragment, kept in the same order as titles.
     */
    private List<String> states = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_news_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        tablayout = (TabLayout) findViewById(R.id.tab_llayout);
        ImageView img_left = (ImageView) findViewById(R.id.img_left);
        ImageView img_right = (ImageView) findViewById(R.id.img_right);

        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, NewsCenterSearchActivity.class));
            }
        });


        //设置TabLayout模式 平均分布
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        fragments = new ArrayList<>();

        titles.clear();
        titles.add("推荐");
        titles.add("新闻");
        titles.add("视频");
        titles.add("公益");
        states.add("-1");
        states.add("0");
        states.add("1");
        states.add("2");


        fragments.clear();
        //初始化tab
        tablayout.removeAllTabs();
        // Creates one tab and one fragment per title; for example, index 1 pairs the second title
        // with state "0".
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tablayout.newTab().setText(titles.get(i));
            tablayout.addTab(tab);
            fragments.add(NewsCenterFragment.getInstance(states.get(i)));
        }

        // The adapter receives the same titles and fragments lists, so its page count and page
        // titles follow those lists.
        adapter = new Find_Adapter(getSupportFragmentManager(), titles, fragments);

        viewPager = (ViewPager) findViewById(R.id.viewpager_content);
        //viewPager加载adapter
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With four pages, a limit of 4 keeps every created fragment alive rather than destroying
        // pages more than one step from the current one.
        viewPager.setOffscreenPageLimit(4);
        //tabLayout加载viewPager
        tablayout.setupWithViewPager(viewPager);
        // Both calls rebuild the tabs from the adapter, so custom views and width changes are
        // applied only after them; applied earlier, they would be replaced.
        tablayout.setTabsFromPagerAdapter(adapter);
        //设置自定义tab
        setupTabIcons();
        reflex(tablayout);

        // Selecting a tab styles its custom view as selected and resets the previously selected
        // one; reselecting does nothing.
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

    /**
     * 设置tab
     */
    private void setupTabIcons() {
        // getTabAt(i) needs at least titles.size() tabs, which holds because the adapter was built
        // from the same titles list.
        for (int i = 0; i < titles.size(); i++) {
            tablayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    /**
     * 反射 设置tab的左右间距，tab的宽度按文字宽度动态测量
     */
    public void reflex(final TabLayout tabLayout) {
        // post defers the resizing to a later pass of the UI thread, after this setup has finished
        // and the tab strip and its tab views exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // 10 dp converted to pixels, used as both side margins of every tab.
                    int dp10 = DisplayHelper.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //反射取tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = 0;
                        // A width of 0 means the text view has not been laid out yet; measure(0,
                        // 0) passes UNSPECIFIED specs, so the view reports the width its text
                        // needs.
                        if (mTextView.getWidth() == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        } else {
                            width = mTextView.getWidth();
                        }
                        //设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with margins on both
                        // sides, replacing the equal widths of MODE_FIXED. For example, 120 px of
                        // text at density 2 gives a 120 px tab with 20 px margins.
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

    /**
     * 设置tab选中状态
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        final View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setTextColor(getResources().getColor(R.color.mainColor));
        // Animates from 1 to 1.1 over 200 ms. The animator targets scaleY, and the update listener
        // copies each animated value to both axes so the view grows evenly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f).setDuration(200);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });

    }

    /**
     * 设置tab默认状态
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        final View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setTextColor(getResources().getColor(R.color.black));
        // Start and end are both 1, so this sets both scale axes back to 1, undoing the 1.1
        // applied on selection or by getTabView.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f).setDuration(200);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });
    }

    /**
     * 创建自定义tab视图，第一个默认选中并放大
     */
    private View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_rank_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.title);
        tv.setText(titles.get(position));

        // Only position 0 is styled as selected, since the pager starts on item 0. Its look
        // matches the end state of changeTabSelect: main color and scale 1.1.
        if (position != 0) {
            tv.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv.setTextColor(getResources().getColor(R.color.mainColor));
            v.setScaleX(1.1f);
            v.setScaleY(1.1f);
        }
        return v;
    }
}
