/*
 * Opens the shopping cart screen. It hides the inherited header and places one
 * ShoppingCartFragment, built with "1", into the R.id.fragment container. Other screens reach it
 * through startThisActivity.
 */
package com.lorravik.jmm.ui.newApp.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.shopping.ShoppingCartFragment;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void findViews() {
        // The header view from BaseActivity is hidden so the fragment's own content fills the
        // screen.
        view_head.setVisibility(View.GONE);
        ShoppingCartFragment kuihuasuan1Fragment = new ShoppingCartFragment("1");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A new fragment is added on every findViews call, so this method must run only once per
        // activity instance.
        ft.add(R.id.fragment, kuihuasuan1Fragment).commit();
        ft.show(kuihuasuan1Fragment);
    }

    @Override
    protected void initData() {
    }
    /**
     * 启动这个Activity
     */
    public static void startThisActivity(Context context) {
        // No extras are put on the intent, so the cart screen receives no arguments from its
        // caller.
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        context.startActivity(intent);
    }
}
