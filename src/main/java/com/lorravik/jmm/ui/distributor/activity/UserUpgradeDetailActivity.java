/*
 * Shows the details of one combo order identified by an id passed in the Intent, and lets the
 * reviewer approve or reject it. After views are bound, initData loads the order from the server,
 * and setView fills in the remittance fields, the goods list and the voucher images. The review
 * buttons are shown only while the order's apply status is "0". Approval or rejection posts to the
 * matching audit endpoint with the current user's id and the same order id, then closes the screen
 * on success.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.IntegralInventory;
import com.lorravik.jmm.ui.distributor.inventory.adapter.SubmitLicationAdapter;
import com.lorravik.jmm.ui.home.adapter.HomePictureDetailsAdapter;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.lorravik.jmm.widget.DetailItemView;
import com.lorravik.jmm.widget.MyGridView;
import com.ruffian.library.widget.RTextView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;

/**
 * The review buttons route through onClick; stockOrderId, set in initData, is shared by the load
 * and both audit requests.
 */
public class UserUpgradeDetailActivity extends BaseActivity implements View.OnClickListener {


    private DetailItemView orderId;
    private DetailItemView moneyNum;
    private DetailItemView summitTime;
    private DetailItemView xingMing;
    private DetailItemView account;
    private DetailItemView jingE;
    private DetailItemView payWay;
    private DetailItemView payTime;
    private TextView remark;
    private MyGridView gridView;
    private RecyclerView recyclerview;
    private SubmitLicationAdapter adapter;
    private RTextView reviewFail;
    private RTextView reviewSuccess;
    /**
     * Holds the "comboOrderId" extra; it is null if the Intent was not built by startThisActivity.
     */
    private String stockOrderId;
    /**
     * Container for the approve and reject buttons; setView shows or hides it by apply status.
     */
    private View layout_review;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_inventory_audit_detail;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        orderId = (DetailItemView) findViewById(R.id.orderId);
        moneyNum = (DetailItemView) findViewById(R.id.moneyNum);
        layout_review = findViewById(R.id.layout_review);
        summitTime = (DetailItemView) findViewById(R.id.summitTime);
        xingMing = (DetailItemView) findViewById(R.id.xingMing);
        account = (DetailItemView) findViewById(R.id.account);
        jingE = (DetailItemView) findViewById(R.id.jingE);
        payWay = (DetailItemView) findViewById(R.id.payWay);
        payTime = (DetailItemView) findViewById(R.id.payTime);
        remark = (TextView) findViewById(R.id.remark);
        gridView = (MyGridView) findViewById(R.id.gridView);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The anonymous layout manager returns false from canScrollVertically, so the goods list
        // does not scroll vertically on its own.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts empty; setView supplies the goods list once the detail response
        // arrives.
        adapter = new SubmitLicationAdapter();
        recyclerview.setAdapter(adapter);
        gridView.setFocusable(false);
        reviewFail = (RTextView) findViewById(R.id.reviewFail);
        reviewFail.setOnClickListener(this);
        reviewSuccess = (RTextView) findViewById(R.id.reviewSuccess);
        reviewSuccess.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The key must match the one written by startThisActivity; the same id is reused for
        // loading and for both audit calls.
        stockOrderId = getIntent().getStringExtra("comboOrderId");
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reviewFail:
                // On confirm, the reason is read from JmmConfig under key "et_content_" rather
                // than from the dialog object, and is sent as errorCause.
                DialogHelper.editDialog("拒绝原因", "请输入拒绝原因", "请输入拒绝原因", "", 1, (Activity) mContext, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        String contnent = JmmConfig.getString("et_content_");
                        auditFail(contnent);
                    }
                });
                break;
            case R.id.reviewSuccess:
                // The prompt reports the pressed button as a position: 1 runs the approval
                // request, and 0 does nothing.
                new PromptDialog(mContext, "确定审核通过？", new PromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String content, int position) {
                        switch (position) {
                            case 0:
                                break;
                            case 1:
                                auditSuccess();
                                break;
                        }
                    }
                }).showDialog();
                break;
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("详情");
    }

    /**
     * Posts comboOrderId through NovateUtils and parses the reply as IntegralInventory. Code "0"
     * fills the screen, any other code toasts the server message, and a null reply is silently
     * ignored.
     */
    private void getData() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("comboOrderId", stockOrderId);
        NovateUtils.getInstance().Post(mContext, Url.combo_order_detail.getUrl(), requestMap, new NovateUtils.setRequestReturn<IntegralInventory>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(IntegralInventory integralInventory) {
                if (null != integralInventory) {
                    if (integralInventory.getCode().equals("0")) {
                        IntegralInventory.ResultBean result = integralInventory.getResult();
                        setView(result);
                    }else {
                        ToastUtils.Toast(mContext,integralInventory.getMsg());

                    }
                }
            }
        });
    }

    /**
     * Fills each detail row from the response's combo order. Numeric values are turned into text
     * by appending an empty string, and dates are formatted by StringUtil.getDatewithoutss.
     */
    private void setView(IntegralInventory.ResultBean result) {
        if (adapter != null) {
            adapter.setNewData(result.getGoodsList());
        }
        IntegralInventory.ResultBean.ComboOrderBean comboOrder = result.getComboOrder();
        orderId.setContent(comboOrder.getCo_id() + "");
        moneyNum.setContent(comboOrder.getCo_remit_money() + "");
        summitTime.setContent(StringUtil.getDatewithoutss(comboOrder.getCo_create_date() + ""));
        xingMing.setContent(comboOrder.getCo_remit_user_name());
        account.setContent(comboOrder.getCo_remit_account());
        // Shows the same remit amount as moneyNum, with a currency sign prefixed, e.g. 100.0
        // becomes "¥100.0".
        jingE.setContent("¥" + comboOrder.getCo_remit_money());
        // The remit type arrives as a string code from "0" to "5", each mapped to a fixed label;
        // any other code leaves payWay with its previous content.
        switch (comboOrder.getCo_remit_type()){
            case "0":
                payWay.setContent("微信");
                break;
            case "1":
                payWay.setContent("支付宝");
                break;
            case "2":
                payWay.setContent("银行转账");
                break;
            case "3":
                payWay.setContent("壹钱包");
                break;
            case "4":
                payWay.setContent("ATM");
                break;
            case "5":
                payWay.setContent("其他");
                break;

        }
        payTime.setContent(StringUtil.getDatewithoutss(comboOrder.getCo_remit_date() + ""));
        remark.setText(comboOrder.getCo_remark());
        // The voucher string is split into a list by StringUtil.stringToList and shown in the
        // non-scrolling grid.
        HomePictureDetailsAdapter imageAdapter =
                new HomePictureDetailsAdapter
                        (StringUtil.stringToList(comboOrder.getCo_remit_vouchers()), (Activity) mContext, false);
        imageAdapter.setType(1);
        gridView.setAdapter(imageAdapter);
        // Only apply status "0" keeps the review buttons; every other status hides them, so
        // already-audited orders cannot be reviewed again from here.
        if (comboOrder.getCo_apply_status().equals("0")){
            layout_review.setVisibility(View.VISIBLE);
        }else {
            layout_review.setVisibility(View.GONE);
        }
    }
    /**
     * Sends userId and comboOrderId, passed through InsNovate.addSingInfo before posting. On
     * success it toasts and finishes, and on failure it toasts the error and stays open.
     */
    private void auditSuccess() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("comboOrderId", stockOrderId);
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.combo_order_audit_success.getUrl(), map, new HttpCallBack(Object.class) {

            @Override
            public void onFail(String errorMsg) {
                Toast.makeText(UserUpgradeDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                Toast.makeText(UserUpgradeDetailActivity.this, "审核成功", Toast.LENGTH_SHORT).show();
                finish();

            }

        });
    }
    /**
     * Same request shape as auditSuccess plus errorCause, which may be empty if the reviewer
     * entered nothing; it is posted to the audit-error endpoint.
     */
    private void auditFail(String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("comboOrderId", stockOrderId);
        map.put("errorCause", value);
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.combo_order_audit_error.getUrl(), map, new HttpCallBack(Object.class) {

            @Override
            public void onFail(String errorMsg) {
                Toast.makeText(UserUpgradeDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                Toast.makeText(UserUpgradeDetailActivity.this, "审核失败", Toast.LENGTH_SHORT).show();
                finish();


            }

        });

    }
    /**
     * Entry point that stores the order id under the "comboOrderId" key read by initData.
     */
    public static void startThisActivity(Context context, String id) {
        Intent intent = new Intent(context, UserUpgradeDetailActivity.class);
        intent.putExtra("comboOrderId", id);
        context.startActivity(intent);
    }
}
