/*
 * Shows the payment-success screen for an order. It reads the order id and paid amount from the
 * launching Intent, fills the result texts, closes the payment screen through AppManager, and asks
 * the server whether a lottery entry should be offered. From here the user can open the order
 * details, return to the main screen, or open the lucky draw. The details and lucky-draw paths
 * start the next screen and then finish this one. lottery() changes mLottery in its callback, so
 * it depends on findViews having bound that view first.
 */
package com.lorravik.jmm.ui.newApp.pay;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderDetailsActivity;
import com.lorravik.jmm.ui.newApp.pay.bean.LotteryViewBean;

import java.util.HashMap;

/**
 * 支付返回付款订单成功详情
 */

public class ShoppingPayReturnActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result texts: pay_tv_1 is the headline and pay_tv_2 the paid amount. pay_tv_3 and pay_tv_4
     * act as buttons: pay_tv_3 opens the order details and pay_tv_4 returns to the main screen.
     */
    private TextView pay_tv_1;
    private TextView pay_tv_2;
    private TextView pay_tv_3;
    private TextView pay_tv_4;

    private Intent intent;

    /**
     * Both values come from Intent extras read in findViews. orderId is passed on to the order
     * details and the lucky draw, and coPrice is only displayed.
     */
    private String coPrice;
    private String orderId;

    private ImageView pay_image;

    /**
     * Hidden by lottery() unless the server reports a result; a tap opens LuckyDrawActivity for
     * this order.
     */
    private ImageView mLottery;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_shopping_pay_return;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // With the title bar's left item hidden, the ways out are the back key handled in
        // onKeyDown and the text buttons below.
        commonTitleView.setTitle(R.string.multilingual_make_sure_order_25);
        commonTitleView.setLeftGone();
    }

    @Override
    protected void findViews() {

        // Resets the static WXReturnCallback flag on both pay activities to "0" when this screen
        // is built, so later reads on either screen see "0" rather than the value set during this
        // payment.
        ShoppingPayActivity.WXReturnCallback = "0";
        ActivityShoppingPayActivity.WXReturnCallback = "0";

        pay_image = (ImageView) findViewById(R.id.pay_image);
        pay_tv_1 = (TextView) findViewById(R.id.pay_tv_1);
        pay_tv_2 = (TextView) findViewById(R.id.pay_tv_2);
        pay_tv_3 = (TextView) findViewById(R.id.pay_tv_3);
        pay_tv_4 = (TextView) findViewById(R.id.pay_tv_4);
        mLottery = (ImageView) findViewById(R.id.lottery);

        orderId = getIntent().getStringExtra("orderId");

        coPrice = getIntent().getStringExtra("coPrice");

        pay_image.setBackgroundResource(R.drawable.pay_new_successful);

        pay_tv_1.setText(R.string.multilingual_make_sure_order_26);
        // The amount is appended exactly as received, with no formatting; for example, coPrice
        // "25.00" gives the success label followed by 25.00.
        pay_tv_2.setText(getString(R.string.Successful_payment) + coPrice);
        pay_tv_4.setText(R.string.multilingual_make_sure_order_28);

        // Closes the payment screen once the result is on screen, so it is no longer left behind
        // this one.
        AppManager.getAppManager().finishActivity(ShoppingPayActivity.class);

        pay_tv_3.setOnClickListener(this);
        pay_tv_4.setOnClickListener(this);
        mLottery.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key has an action and returns true. Other keys reach the default
        // handling, while back never simply finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishForActivity(MainActivity.class, NewMainActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        lottery();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //查看订单
            case R.id.pay_tv_3:
                // The action is skipped when ButtonUtils.isFastDoubleClick reports a repeated tap,
                // so a double tap opens the details screen only once.
                if (!ButtonUtils.isFastDoubleClick()) {
                    ShoppingOrderDetailsActivity.startActivity(mContext, orderId);
                    // Finishing after starting the details screen means that going back from the
                    // details does not return here.
                    finish();
                }
                break;
            //点击返回主页
            case R.id.pay_tv_4:
                // Same call as the back key, so the button and the back key lead to the same
                // place.
                AppManager.getAppManager().finishForActivity(MainActivity.class, NewMainActivity.class);
                break;
            //抽奖
            case R.id.lottery:
                // A local Intent that passes orderId on under the "orderId" extra; this screen
                // finishes right after.
                Intent intent = new Intent(this, LuckyDrawActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 获取是否有活动
     */
    private void lottery() {
        // Posts an empty parameter map to the give-away endpoint. The answer only drives
        // mLottery's visibility.
        NovateUtils.getInstance()
                .Post2(this, NovateUtils.Url2 + Url.getAllGiveAway.getUrl(), new HashMap<>(), new NovateUtils.setRequestReturn<LotteryViewBean>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // On failure the error message is toasted, and mLottery keeps the
                        // visibility it had in the layout.
                        ToastUtils.Toast(ShoppingPayReturnActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(LotteryViewBean drawBean) {
                        // Hidden first, then shown only when the response carries a non-null
                        // result; for example, a null result leaves it GONE.
                        mLottery.setVisibility(View.GONE);
                        if (drawBean.getResult() == null) {
                            return;
                        }
                        mLottery.setVisibility(View.VISIBLE);
                    }
                });
    }
}
