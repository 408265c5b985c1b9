/*
 * Inflates the activity_bu_jiao_tao_can layout through BaseActivity's setLayoutRes hook and keeps
 * the RecyclerView found there in packageListView.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.support.v7.widget.RecyclerView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;

public class PackageListActivity extends BaseActivity {
    private RecyclerView packageListView;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_bu_jiao_tao_can;
    }

    @Override
    protected void findViews() {

        packageListView = (RecyclerView) findViewById(R.id.packageList);

    }

    @Override
    protected void initData() {

    }
}
