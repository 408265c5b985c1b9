/*
 * Shows the audit details of a pick-goods order whose numeric id arrives in the Intent, and lets
 * the reviewer approve or reject it. findViews binds the text fields and reads the id, then
 * initData fetches the detail and setData fills in the order, package and remittance values plus a
 * grid of voucher images. The audit buttons open confirmation dialogs, and each audit call posts
 * the user id and the order id. On success the call finishes the activity, and on failure it shows
 * the server message.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.VoucherAdapter;
import com.lorravik.jmm.ui.distributor.bean.PickOrderDetail;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.lorravik.jmm.widget.MyGridView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.List;

/**
 * 描述:审核详情
 */
public class VerifyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "orderId" long extra; it defaults to 0 when absent and is sent as a string in
     * every request.
     */
    private long pickOrderId;
    private TextView orderId;
    private TextView orderPrice;
    private TextView packageName;
    private TextView packagePrice;
    private TextView buyNum;
    private TextView applyTime;
    private TextView payUserName;
    private TextView account;
    private TextView money;
    private TextView payWay;
    private TextView payTime;
    private TextView payRemark;
    private MyGridView gridRemitVoucher;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_audit_detail;
    }

    @Override
    protected void findViews() {
        orderId = (TextView) findViewById(R.id.orderId);
        orderPrice = (TextView) findViewById(R.id.orderPrice);
        packageName = (TextView) findViewById(R.id.packageName);
        packagePrice = (TextView) findViewById(R.id.packagePrice);
        buyNum = (TextView) findViewById(R.id.buyNum);
        applyTime = (TextView) findViewById(R.id.applyTime);
        payUserName = (TextView) findViewById(R.id.payUserName);
        account = (TextView) findViewById(R.id.account);
        money = (TextView) findViewById(R.id.money);
        payWay = (TextView) findViewById(R.id.payWay);
        payTime = (TextView) findViewById(R.id.payTime);
        payRemark = (TextView) findViewById(R.id.payRemark);
        gridRemitVoucher = (MyGridView) findViewById(R.id.grid_remitVoucher);
        findViewById(R.id.auditFail).setOnClickListener(this);
        findViewById(R.id.auditSuccess).setOnClickListener(this);
        // The key matches startThisActivity, which stores a long, so getLongExtra finds it.
        pickOrderId = getIntent().getLongExtra("orderId", 0);
    }

    @Override
    protected void initData() {
        getData();

    }

    /**
     * The id goes out as pickGoodsOrderId, and the map is passed through InsNovate.addSingInfo
     * before posting. The reply is parsed as PickOrderDetail and cast in onSuccess before setData
     * runs.
     */
    private void getData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pickGoodsOrderId", String.valueOf(pickOrderId));
        InsNovate.addSingInfo(hashMap);
        InsNovate.getNovate().rxPost(Url.goods_order_detail_new.getUrl(), hashMap, new HttpCallBack(PickOrderDetail.class) {
            @Override
            public void onSuccess(Object object) {
                PickOrderDetail detail = (PickOrderDetail) object;
                setData(detail.getResult());
            }

            @Override
            public void onFail(String errorMsg) {
                Toast.makeText(VerifyDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every field reads from either the combo order or the combo inside the result. Numbers become
     * text by string concatenation, e.g. a buy count of 3 shows as "3".
     */
    private void setData(PickOrderDetail.PickOrderInfo result) {
        orderId.setText(result.getComboOrder().getCo_apply_number());
        orderPrice.setText(result.getComboOrder().getCo_remit_money() + "");
        packageName.setText(result.getCombo().getCombo_name());
        packagePrice.setText(result.getCombo().getCombo_price() + "");
        buyNum.setText(result.getComboOrder().getCo_number() + "");
        applyTime.setText(StringUtil.getDatewithoutss(result.getComboOrder().getCo_create_date() + ""));
        payUserName.setText(result.getComboOrder().getCo_remit_user_name());
        account.setText(result.getComboOrder().getCo_remit_account());
        money.setText(result.getComboOrder().getCo_remit_money() + "");
        // Unlike the other detail screen, the remit type here is an int code from 0 to 5, each
        // mapped to a fixed label; unknown codes leave the text unchanged.
        switch (result.getComboOrder().getCo_remit_type()) {
            case 0:
                payWay.setText("微信");
                break;
            case 1:
                payWay.setText("支付宝");
                break;
            case 2:
                payWay.setText("银行转账");
                break;
            case 3:
                payWay.setText("壹钱包");
                break;
            case 4:
                payWay.setText("ATM");
                break;
            case 5:
                payWay.setText("其他");
                break;
        }
        payTime.setText(StringUtil.getDatewithoutss(result.getComboOrder().getCo_remit_date() + ""));
        payRemark.setText(result.getComboOrder().getCo_remark());
        // The voucher string is split into a list by StringUtil.stringToList and handed to
        // VoucherAdapter with the hosting Activity.
        List<String> vouchers = StringUtil.stringToList(result.getComboOrder().getCo_remit_vouchers());
        gridRemitVoucher.setAdapter(new VoucherAdapter(vouchers, (Activity) mContext));
    }

    /**
     * Stores the id as a long under "orderId", the key findViews reads.
     */
    public static void startThisActivity(Context context, long orderId) {
        Intent intent = new Intent(context, VerifyDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auditFail:
                // The rejection reason is taken from JmmConfig key "et_content_" when the dialog
                // confirms, then sent by auditFail.
                DialogHelper.editDialog("拒绝原因", "请输入拒绝原因", "请输入拒绝原因", "", 1, (Activity) mContext, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        String contnent = JmmConfig.getString("et_content_");
                        auditFail(contnent);
                    }
                });
                break;
            case R.id.auditSuccess:
                // Position 1 from the prompt triggers approval; position 0 closes it without a
                // request.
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

    /**
     * Sends the pick order id under the comboOrderId parameter together with the current user's
     * id. The screen closes only after the server reports success.
     */
    private void auditSuccess() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("comboOrderId", String.valueOf(pickOrderId));
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.combo_order_audit_success.getUrl(), map, new HttpCallBack(Object.class) {

            @Override
            public void onFail(String errorMsg) {
                Toast.makeText(VerifyDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                Toast.makeText(VerifyDetailActivity.this, "审核成功", Toast.LENGTH_SHORT).show();
               finish();

            }

        });
    }

    /**
     * Adds errorCause to the approval parameters and posts to the audit-error endpoint; a failure
     * keeps the screen open so the reviewer can retry.
     */
    private void auditFail(String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("comboOrderId", String.valueOf(pickOrderId));
        map.put("errorCause", value);
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.combo_order_audit_error.getUrl(), map, new HttpCallBack(Object.class) {

            @Override
            public void onFail(String errorMsg) {
                Toast.makeText(VerifyDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                Toast.makeText(VerifyDetailActivity.this, "审核失败", Toast.LENGTH_SHORT).show();
                finish();


            }

        });

    }
}
