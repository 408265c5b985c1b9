/*
 * Shows the result of a gold top-up (type "1") or an activity sign-up (type "2") from intent
 * extras, where payType "1" means success. findViews picks the icon and texts for the four cases.
 * On success it also calls getUserBalance, which posts the user id to the balance endpoint and
 * stores the returned balance in JmmConfig. For a top-up, the message is first built from the
 * cached balance and then rebuilt when the reply arrives. The right title icon is the only way to
 * close the screen.
 */
package com.lorravik.jmm.ui.school.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.school.bean.ActivityDetail;
import com.lorravik.jmm.ui.school.bean.GetUserBalance;

import java.util.HashMap;

public class TopUpReturnActivity extends BaseActivity {
    private ImageView pay_image;
    private TextView pay_tv_1;
    private TextView pay_tv_2;
    private TextView pay_tv_3;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_top_up_return;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // The left back control is hidden and disabled just below, so this icon is the only close
        // control on the title bar.
        commonTitleView.setRightIcon(R.drawable.pay_cancel, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.setLeftGone();
        commonTitleView.leftContainer.setEnabled(false);
    }

    @Override
    protected void findViews() {
        // Writes the static field on CollegeTopUpActivity back to "0" each time this screen lays
        // out its views.
        CollegeTopUpActivity.wxyuanshengpei="0";
        pay_image = (ImageView) findViewById(R.id.pay_image);
        pay_tv_1 = (TextView) findViewById(R.id.pay_tv_1);
        pay_tv_2 = (TextView) findViewById(R.id.pay_tv_2);
        pay_tv_3 = (TextView) findViewById(R.id.pay_tv_3);
        // type selects top-up ("1") or sign-up ("2"), and payType "1" selects success. Any other
        // payType takes the failure branch, and a type other than these two leaves the layout's
        // default views unchanged.
        String type = getIntent().getStringExtra("type");
        String payType = getIntent().getStringExtra("payType");
        if (type.equals("1")) {
            String payCount = getIntent().getStringExtra("payCount");
            commonTitleView.setTitle("充值结果");
            if (payType.equals("1")) {
                //成功
                getUserBalance(type, payCount);
                // The balance request above runs asynchronously, so this text first uses the
                // balance cached in JmmConfig. onNext later rewrites it with the fresh value.
                pay_image.setBackgroundResource(R.drawable.pay_successful);
                pay_tv_1.setText("充值成功");
                pay_tv_2.setText("已成功充值" + StringUtil.getIsInteger(payCount) + "金币，当前余额" + StringUtil.getIsInteger(JmmConfig.getUser().getBalance()) + "金币");
                // Finishes the CollegeTopUpActivity instance through AppManager, so after a
                // successful top-up that screen is no longer in the back stack.
                AppManager.getAppManager().finishActivity(CollegeTopUpActivity.class);
            } else {
                //失败
                pay_image.setBackgroundResource(R.drawable.pay_failure);
                pay_tv_1.setText("充值失败");
                pay_tv_2.setText("充值失败，请稍后再试");
            }
        } else if (type.equals("2")) {
            commonTitleView.setTitle("报名结果");
            if (payType.equals("1")) {
                //成功
                final ActivityDetail.ResultBean.ActivityBean activity = (ActivityDetail.ResultBean.ActivityBean) getIntent().getSerializableExtra("activity");
                pay_image.setBackgroundResource(R.drawable.pay_successful);
                pay_tv_1.setText("报名成功");
                // On success the ticket button replaces the message line. The failure branch below
                // sets both visibilities the other way round.
                pay_tv_2.setVisibility(View.GONE);
                pay_tv_3.setVisibility(View.VISIBLE);
                pay_tv_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CheckElectronicTicketActivity.class);
                        intent.putExtra("activity", activity);
                        startActivity(intent);
                        // Finishing after launching the ticket screen removes this result page
                        // from the back stack.
                        finish();
                    }
                });
                // For type "2" this only refreshes the stored balance. onNext updates no view
                // unless type is "1".
                getUserBalance(type,"");
            } else {
                //失败
                pay_image.setBackgroundResource(R.drawable.pay_failure);
                pay_tv_1.setText("报名失败");
                pay_tv_2.setText("报名失败，请稍后再试");
                pay_tv_2.setVisibility(View.VISIBLE);
                pay_tv_3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts userId to the balance endpoint. On code "0" the new balance is saved in JmmConfig and,
     * for type "1", the success message is rebuilt with payCount. Any other code shows the server
     * message as a toast, a request error shows the exception message, and a null reply is
     * ignored.
     */
    public void getUserBalance(final String type,final String payCount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.getUserBalance.getUrl(), map,
                new NovateUtils.setRequestReturn<GetUserBalance>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(GetUserBalance getUserBalance) {
                        if (getUserBalance != null) {
                            if (getUserBalance.getCode().equals("0")) {
                                JmmConfig.setUserBalance(getUserBalance.getResult().getBalance());
                                if (type.equals("1")) {
                                    // This is the same text as in findViews, but it is read after
                                    // setUserBalance, so it now carries the updated balance.
                                    pay_tv_2.setText("已成功充值" + StringUtil.getIsInteger(payCount) + "金币，当前余额" + StringUtil.getIsInteger(JmmConfig.getUser().getBalance()) + "金币");
                                }
                            } else {
                                ToastUtils.Toast(mContext, getUserBalance.getMsg());
                            }
                        }
                    }
                });
    }
}
