/*
 * Builds a tabbed material browser whose tabs come from the server. findViews sets up the
 * scrollable tab bar, the back button and the search entry. initData posts a request for the
 * category list. When the reply code is "0", setInitView creates one titled tab and one picture
 * fragment per category and binds them to the ViewPager. Any other code shows the server's message
 * instead.
 */
package com.lorravik.jmm.ui.home.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.evletor.library.widget.flycotablayout.Find_Adapter;
import com.lorravik.jmm.ui.home.bean.CategoryList;
import com.lorravik.jmm.ui.home.fragment.MaterialCenterPictureFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialCenterActivity extends BaseActivity {


    private TabLayout tablayout;
    /**
     * Kept in step with titles: the fragment at index i belongs to the title at index i.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Only appended to, never cleared, so each setInitView call adds to the tabs already there.
     */
    private List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private ObjectAnimator anim;
    private Find_Adapter adapter;

    @Override
    protected void findViews() {
        tablayout = (TabLayout) findViewById(R.id.tab_llayout);
        ImageView img_left = (ImageView) findViewById(R.id.img_left);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        fragments = new ArrayList<>();
        // Search opens a separate screen while this one stays on the back stack.
        findViewById(R.id.layout_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,MaterialCenterSearchActivity.class));
            }
        });

    }

    @Override
    protected void initData() {
        category_list();

    }

    private void category_list() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The category list takes no parameters, so an empty map is sent.
        NovateUtils.getInstance().Post(mContext, Url.category_list.getUrl(), hashMap, new NovateUtils.setRequestReturn<CategoryList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(CategoryList bean) {
                // A null reply is ignored without a message; only code "0" builds tabs.
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        setInitView(bean.getResult().getCategoryList());
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }


            }
        });
    }

    private void setInitView(List<CategoryList.ResultBean.CategoryListBean> categoryList) {
        // Each category gives a title from its name and a fragment keyed by its id, so three
        // categories give three tabs in reply order.
        for (int i = 0; i < categoryList.size(); i++) {
            titles.add(categoryList.get(i).getCategory_name());

            fragments.add(MaterialCenterPictureFragment.getInstance(categoryList.get(i).getCategory_id()));
        }
        // Setup errors are logged and swallowed, which leaves the screen without tabs instead of
        // crashing it.
        try {
            // The adapter and pager are set up only after the data arrives, so the ViewPager stays
            // empty until then.
            adapter = new Find_Adapter(getSupportFragmentManager(), titles, fragments);
            viewPager = (ViewPager) findViewById(R.id.viewpager_content);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            tablayout.setupWithViewPager(viewPager);
            tablayout.setTabsFromPagerAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            RLog.e("MaterialCenterActivity", e.getMessage());
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_material_center;
    }
}
