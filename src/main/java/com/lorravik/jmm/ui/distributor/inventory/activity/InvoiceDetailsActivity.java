/*
 * Shows one electronic invoice record, identified by the "electronicInvoiceId" extra of the
 * launching Intent. findViews binds the views and hides the confirm button, the payment section
 * and layout_2 before any data arrives. initData then calls history_record_detail, which posts the
 * id through PostNoShow and, on a "0" code, fills email, title, content, price and creation date.
 * Only layout_ein depends on the data: it is shown when the title type is "0". Nothing in the
 * class makes the three hidden views visible again, so the screen only displays data.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.HistoryRecordDetail;

import java.util.HashMap;

/**
 * 发票详情
 */

public class InvoiceDetailsActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout layout_1;
    private LinearLayout layout_2;
    private LinearLayout layout_ein;
    private LinearLayout layout_pay;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_pay_1;
    private TextView tv_pay_2;
    private TextView add_confirm;
    private CheckBox choose_pay_1;
    private CheckBox choose_pay_2;
    /**
     * Read in findViews and sent as the only parameter of the detail request.
     */
    private String electronicInvoiceId;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_invoice_details;
    }

    @Override
    protected boolean isShowTitleView() {

        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("开票详情");
    }

    @Override
    protected void findViews() {
        electronicInvoiceId = getIntent().getStringExtra("electronicInvoiceId");
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        layout_ein = (LinearLayout) findViewById(R.id.layout_ein);

        layout_pay = (LinearLayout) findViewById(R.id.layout_pay);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_pay_1 = (TextView) findViewById(R.id.tv_pay_1);
        tv_pay_2 = (TextView) findViewById(R.id.tv_pay_2);
        add_confirm = (TextView) findViewById(R.id.add_confirm);
        choose_pay_1 = (CheckBox) findViewById(R.id.choose_pay_1);
        choose_pay_2 = (CheckBox) findViewById(R.id.choose_pay_2);
        // Hidden up front and never set visible in this class, so the confirm, payment and
        // layout_2 parts never appear on this screen.
        add_confirm.setVisibility(View.GONE);
        layout_pay.setVisibility(View.GONE);
        layout_2.setVisibility(View.GONE);
        add_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        history_record_detail();
    }

    private void history_record_detail() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("electronicInvoiceId", electronicInvoiceId);
        NovateUtils.getInstance().PostNoShow(mContext, Url.history_record_detail.getUrl(), params, new NovateUtils.setRequestReturn<HistoryRecordDetail>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(HistoryRecordDetail bean) {
                // A null bean is ignored; a code other than "0" shows the server's message and
                // leaves the views as first bound.
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        HistoryRecordDetail.ResultBean.HistoryRecordDetailBean historyRecordDetailBean = bean.getResult().getHistoryRecordDetail();
                        // tv_2 and tv_3 are bound but never given text here, so they keep what the
                        // layout defines.
                        tv_1.setText(historyRecordDetailBean.getEmail());
                        tv_4.setText(historyRecordDetailBean.getTitle());
                        // Title type "0" shows layout_ein and puts the paragraph value in tv_5;
                        // any other value hides the row and leaves tv_5 untouched.
                        if (historyRecordDetailBean.getTitleType().equals("0")) {
                            layout_ein.setVisibility(View.VISIBLE);
                            tv_5.setText(historyRecordDetailBean.getParagraph());
                        } else {
                            layout_ein.setVisibility(View.GONE);
                        }
                        tv_6.setText(historyRecordDetailBean.getContent());
                        tv_7.setText(historyRecordDetailBean.getPrice());
                        // The creation date is shown in yyyy-MM-dd form through TimeUtil, matching
                        // the order detail screen.
                        tv_8.setText(TimeUtil.getTimeStringType(historyRecordDetailBean.getCreateDate(),"yyyy-MM-dd"));
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (!ButtonUtils.isFastDoubleClick(v.getId()))
            switch (v.getId()) {
                case R.id.add_confirm:


                    break;
            }
    }


}
