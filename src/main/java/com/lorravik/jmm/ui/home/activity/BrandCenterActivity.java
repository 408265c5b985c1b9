package com.lorravik.jmm.ui.home.activity;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.fragment.BrandCenterFragment;

/**
 * 品牌中心: a titled page that hosts BrandCenterFragment in its category-list mode ("1"). Tapping a
 * category opens its brandCentreDetail page from the fragment.
 */
public class BrandCenterActivity extends BaseActivity {

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("品牌中心");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_brand_center;
    }

    @Override
    protected void findViews() {
        // Always replaced, also after a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_brand_center, BrandCenterFragment.getInstance("1"))
                .commit();
    }

    @Override
    protected void initData() {

    }
}
