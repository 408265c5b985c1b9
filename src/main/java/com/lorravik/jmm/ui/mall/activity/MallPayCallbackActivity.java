/*
 * Shows a mall payment result from the "payType", "orderId" and "number" intent extras: payType
 * "1" means success and any other value means failure. findViews sets the image and texts and, on
 * success, closes MallPaymentActivity through AppManager. pay_tv_3 opens the order detail when
 * number is "1", and otherwise the all-orders screen (with type "1" after success), closing both
 * this screen and MallPaymentActivity. pay_tv_4 opens MainActivity on success, and on failure just
 * finishes this screen.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.MainActivity;

public class MallPayCallbackActivity extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private String payType;
    private String orderId;
    private String number;
    private ImageView pay_image;
    private TextView pay_tv_1, pay_tv_2, pay_tv_3, pay_tv_4;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("付款结果");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_mall_pay_callback;
    }

    @Override
    protected void findViews() {
        // Resets the static MallPaymentActivity.wxyuanshengpei flag to "0" each time this screen
        // is built.
        MallPaymentActivity.wxyuanshengpei = "0";
        pay_image = findViewById(R.id.pay_image);
        pay_tv_1 = findViewById(R.id.pay_tv_1);
        pay_tv_2 = findViewById(R.id.pay_tv_2);
        pay_tv_3 = findViewById(R.id.pay_tv_3);
        pay_tv_4 = findViewById(R.id.pay_tv_4);
        RLog.e("PayActivity", "");
        payType = getIntent().getStringExtra("payType");
        orderId = getIntent().getStringExtra("orderId");
        number = getIntent().getStringExtra("number");
        RLog.e("PayActivity", "payType=" + payType + "orderId=" + orderId);
        // payType must be present in the intent, since equals is called on it directly.
        if (payType.equals("1")) {
            RLog.e("PayActivity", "成功");
            pay_image.setBackgroundResource(R.drawable.pay_successful);
            pay_tv_1.setText("付款成功");
            pay_tv_2.setText("已成功付款");
            pay_tv_4.setText("返回首页");
            // On success the payment screen closes at once; on failure it stays open.
            AppManager.getAppManager().finishActivity(MallPaymentActivity.class);
        } else {
            RLog.e("PayActivity", "失败");
            pay_image.setBackgroundResource(R.drawable.pay_failure);
            pay_tv_1.setText("付款失败");
            pay_tv_2.setText("请尽快完成付款");
            pay_tv_4.setText("重新付款");
        }

        pay_tv_3.setOnClickListener(this);
        pay_tv_4.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // A fast repeated tap returns before any navigation.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.pay_tv_3:

                // number must be present; "1" opens the single order by orderId, and any other
                // value opens an order list.
                if (number.equals("1")) {
                    intent = new Intent(mContext, MallOrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity(MallPaymentActivity.class);
                    finish();
                } else if (payType.equals("1")) {
                    intent = new Intent(mContext, MallAllOrderActivity.class);
                    // After a successful payment the list opens with type "1"; after a failure it
                    // opens with no type extra.
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity(MallPaymentActivity.class);
                    finish();

                } else {
                    intent = new Intent(mContext, MallAllOrderActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity(MallPaymentActivity.class);
                    finish();
                }

                break;
            case R.id.pay_tv_4:

                // On failure only this screen finishes, leaving MallPaymentActivity open because
                // findViews did not close it in that case.
                if (payType.equals("1")) {
                    intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }

                break;

        }
    }
}
