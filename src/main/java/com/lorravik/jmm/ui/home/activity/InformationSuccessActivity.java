/*
 * Shows the result after an information submission, titled "提交结果", with setLeftGone called on the
 * title bar. Back never just closes this screen. The first press shows a hint, and a second press
 * within 1800 ms exits the app through AppManager.
 */
package com.lorravik.jmm.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evletor.library.utils.AppManager;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;

public class InformationSuccessActivity extends BaseActivity {

    /**
     * A value of 0 means no back press has been counted yet. Otherwise it holds the time of the
     * last hint.
     */
    private long exitToastTime = 0;
    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_information_success;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("提交结果");

        commonTitleView.setLeftGone();
    }

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, InformationSuccessActivity.class);
        context.startActivity(intent);
    }
    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // For example, with the first press at t, a press at t+1000 ms exits the app. A press
            // at t+2000 ms only resets the timer and shows the hint again.
            if ( (exitToastTime == 0) || (System.currentTimeMillis() - exitToastTime) >= 1800 ) {
                exitToastTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            } else {

                AppManager.getAppManager().AppExit(this);
            }
            // True for back, so back never simply closes this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
