/*
 * Shows one deposit refund record, looked up by the detailId extra read in findViews. initData
 * posts that id to the backGuaranteeMoneyDetail endpoint. On code "0" the response fills the seven
 * text views in order: audit time, amount, account holder, opening bank, card number, bank name
 * and region. Other codes show the server message.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.BackGuaranteeMoneyDetail;

import java.util.HashMap;

public class RefundSecurityDepositDetailActivity extends BaseActivity {

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private String detailId;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_refund_security_deposit_detail;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        detailId = getIntent().getStringExtra("detailId");


    }

    @Override
    protected void initData() {
        backGuaranteeMoneyDetail();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("退保证金明细");
    }

    private void backGuaranteeMoneyDetail() {
        HashMap<String, Object> map = new HashMap<>();
        // The only request parameter; the record is chosen entirely by this intent extra.
        map.put("detailId", detailId);
        NovateUtils.getInstance().Post(mContext, Url.backGuaranteeMoneyDetail.getUrl(), map, new NovateUtils.setRequestReturn<BackGuaranteeMoneyDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(BackGuaranteeMoneyDetail base) {
                // A null response changes nothing, so the views keep whatever the layout gives
                // them.
                if (base != null) {
                    if (base.getCode().equals("0")) {
                        BackGuaranteeMoneyDetail.ResultBean.GuaranteeMoneyDetailBean bean = base.getResult().getGuaranteeMoneyDetail();
                        // The audit date is formatted by TimeUtil with the year-month-day
                        // hours:minutes:seconds pattern.
                        tv_1.setText(TimeUtil.getTimeStringType(bean.getAuditDate(), "yyyy-MM-dd HH:mm:ss"));
                        // The amount is shown with a yuan sign prefix and no further formatting.
                        tv_2.setText("￥" + bean.getOperationMoney());
                        tv_3.setText(bean.getBackUserName());
                        tv_4.setText(bean.getOpeningBank());
                        tv_5.setText(bean.getBankCardNumber());
                        tv_6.setText(bean.getBankName());
                        // Province, city and district names are joined with two spaces between
                        // them.
                        tv_7.setText(bean.getOpenAccountProvinceName() + "  " + bean.getOpenAccountCityName() + "  " + bean.getOpenAccountAreaName());
                    } else {
                        ToastUtils.Toast(mContext, base.getMsg());
                    }
                }
            }
        });
    }
}
