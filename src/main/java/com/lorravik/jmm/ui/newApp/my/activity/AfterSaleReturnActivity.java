/*
 * Confirmation screen with a fixed message and two exit actions. One action closes the
 * order-details and after-sale-details screens through the app's activity manager, opens the
 * after-sale list, and finishes itself. The other calls finishForActivity with the old main
 * screen's class, starts the new main screen, and finishes itself. Both actions are ignored when a
 * fast double tap is detected.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.ButtonUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.newApp.NewMainActivity;

public class AfterSaleReturnActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_content;
    private ImageView pay_image;
    private TextView pay_tv_1,pay_tv_3,pay_tv_4;
    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_after_application_11);
    }

    @Override
    protected void findViews() {
        tv_content=(TextView) findViewById(R.id.tv_content);
        pay_image=(ImageView) findViewById(R.id.pay_image);
        pay_tv_1=(TextView) findViewById(R.id.pay_tv_1);
        pay_tv_3=(TextView) findViewById(R.id.pay_tv_3);
        pay_tv_4=(TextView) findViewById(R.id.pay_tv_4);
        // The message comes from a string resource set here, so initData has nothing to load.
        tv_content.setText(getString(R.string.multilingual_after_application_14));
        pay_tv_3.setOnClickListener(this);
        pay_tv_4.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }
    /**
     * Both click branches share this field, so it only holds the intent started most recently.
     */
    private Intent intent;

    @Override
    public void onClick(View view) {
        if (!ButtonUtils.isFastDoubleClick()) {
        switch (view.getId()) {
            case R.id.pay_tv_3:
                // The two detail screens are closed before the list opens, so they do not stay
                // open behind it.
                AppManager.getAppManager().finishActivity(ShoppingOrderDetailsActivity.class);
                AppManager.getAppManager().finishActivity(AfterSaleDetailsActivity.class);
                intent = new Intent(mContext, AfterSaleListActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.pay_tv_4:
                AppManager.getAppManager().finishForActivity(MainActivity.class);
                intent = new Intent(mContext, NewMainActivity.class);
                startActivity(intent);
                finish();
                break;

        }
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_after_sale_return;
    }
}
