/*
 * Loads one stock-transfer record by the id passed in under "aId" and lets the user pass or reject
 * it while it is pending. getData posts the id, keeps the returned detail in bean and fills seven
 * text views; the bottom action bar is shown only when the status is "0". Each button opens a
 * confirmation dialog quoting the remaining amount, and confirming disables the opposite button
 * and posts to the pass or reject endpoint with the record id and user id. On success both set
 * NotifyCenter.isExamineApply so the list screen reloads on resume, and both hide the action bar.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.view.View;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.AllocatingRecordDetail;

import java.util.HashMap;

/**
 * 调货审核详情
 */

public class ExamineAuditDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Record id from the list screen; sent as "arId" in the detail, pass and reject requests.
     */
    private String aId;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView btn_left;
    private TextView btn_right;
    private View ll_bottom;

    /**
     * Last loaded detail; it stays null until the detail request succeeds, which is why both
     * button handlers return early on null.
     */
    private AllocatingRecordDetail.ResultBean.AllocatingRecordDetailBean bean;
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_examine_audit_details;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("详情");
    }

    @Override
    protected void findViews() {
        // Read here so getData and both audit requests have the id.
        aId = getIntent().getStringExtra("aId");
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        btn_left = (TextView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);
        ll_bottom = findViewById(R.id.ll_bottom);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData(aId);
    }

    private void getData(String aId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("arId", aId);
        NovateUtils.getInstance().Post(mContext, Url.allocating_record_detail.getUrl(), map, new NovateUtils.setRequestReturn<AllocatingRecordDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AllocatingRecordDetail answer) {
                if (answer != null) {
                    if (answer.getCode().equals("0")) {
                        // Kept for onClick, which needs the remaining amount for the dialog text.
                        bean = answer.getResult().getAllocatingRecordDetail();
                        setData(answer.getResult().getAllocatingRecordDetail());
                    } else {
                        ToastUtils.Toast(mContext, answer.getMsg());
                    }
                }
            }
        });
    }

    private void setData(AllocatingRecordDetail.ResultBean.AllocatingRecordDetailBean bean) {
        tv_1.setText(bean.getU_name());
        tv_2.setText(bean.getLevel_name());
        tv_3.setText(bean.getU2_name());
        tv_4.setText(StringUtil.getDatewithoutss(bean.getCreate_date()));
        tv_5.setText(bean.getExchange_content());
        tv_6.setText(bean.getGain_content());
        // The remaining amount is shown with a yuan sign prefixed.
        tv_7.setText("￥"+bean.getResidue_money());
        // Only status "0" shows the pass/reject bar; every other status hides it, so only a record
        // in that state can be acted on.
        if(bean.getStatus().equals("0")){
            ll_bottom.setVisibility(View.VISIBLE);
        }else{
            ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so one tap opens only one dialog.
        if(ButtonUtils.isFastDoubleClick()){
            return;
        }
        switch (v.getId()){
            case R.id.btn_right:
                // Taps before the detail has loaded do nothing.
                if(bean == null){
                    return;
                }
                new PromptDialog(mContext, "调货为您与发起调货人间的货物交换行为，本次调货剩余金额" + bean.getResidue_money() + "元（余额），请您积极与发起调货人协商处理该余额，本平台不提供余额支付通道，也不记录余额，确定审核通过？", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String str, int position) {
                        // Position 0 re-enables the reject button; position 1 confirms, disables
                        // the reject button so the opposite action is not sent as well, then posts
                        // the pass request.
                        if (position == 0) {
                            btn_left.setClickable(true);
                        } else if(position == 1) {
                            btn_left.setClickable(false);
                            allocating_audit_success();
                        }
                    }
                }).showDialog();
                break;
            case R.id.btn_left:
                if(bean == null){
                    return;
                }
                // Same warning text as the pass dialog except for the closing question.
                new PromptDialog(mContext, "调货为您与发起调货人间的货物交换行为，本次调货剩余金额" + bean.getResidue_money() + "元（余额），请您积极与发起调货人协商处理该余额，本平台不提供余额支付通道，也不记录余额，确定驳回？", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String str, int position) {
                        // Position 0 re-enables the pass button; position 1 disables it and posts
                        // the rejection.
                        if (position == 0) {
                            btn_right.setClickable(true);
                        } else if(position == 1) {
                            btn_right.setClickable(false);
                            allocating_audit_error();
                        }
                    }
                }).showDialog();
                break;
        }
    }

    //审核通过
    private void allocating_audit_success() {
        // Sends the record id and the logged-in user's id to the pass endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("arId", aId);
        map.put("userId",JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.allocating_audit_success.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                if (answer != null) {
                    if (answer.getCode().equals("0")) {
                        // The flag makes ExamineAuditActivity reload its list on resume, and
                        // hiding the bar stops a second submission; on a failure code the bar
                        // stays visible and the server message is shown.
                        NotifyCenter.isExamineApply = true;
                        ll_bottom.setVisibility(View.GONE);
                    } else {
                        ToastUtils.Toast(mContext, answer.getMsg());
                    }
                }
            }
        });
    }

    //驳回申请
    private void allocating_audit_error() {
        // Same parameters as the pass request; success and failure are handled the same way, only
        // the endpoint differs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("arId", aId);
        map.put("userId",JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.allocating_audit_error.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                if (answer != null) {
                    if (answer.getCode().equals("0")) {
                        NotifyCenter.isExamineApply = true;
                        ll_bottom.setVisibility(View.GONE);
                    } else {
                        ToastUtils.Toast(mContext, answer.getMsg());
                    }
                }
            }
        });
    }
}
