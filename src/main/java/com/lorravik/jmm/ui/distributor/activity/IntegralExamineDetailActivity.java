/*
 * Loads one integral recharge application by the id passed in the launching Intent and lets the
 * reviewer reject or approve it. initData stores the id in integralRechargeApplyId and posts it to
 * the detail endpoint, and a "0" response code hands the apply bean to setData, which fills the
 * text views and the voucher grid. setData shows the bottom button bar only while the apply status
 * is "0". The left button collects a reason and calls Fail, and the right button asks for
 * confirmation and calls success; both post the stored id with the current user id. On code "0"
 * both set NotifyCenter.isExamineApply so the list screen reloads on resume, and then finish.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.VoucherAdapter;
import com.lorravik.jmm.ui.distributor.bean.IntegralExamineDetail;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.lorravik.jmm.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 审核详情页面
 */

public class IntegralExamineDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound in findViews to the layout ids tv_1 through tv_10 in that order; tv_10 shows the remit
     * type label chosen in setData.
     */
    private TextView tv_order_no, tv_recharge_money, tv_recharge_integralnumber, tv_send_integralnumber, tv_createtime, tv_pay_way, tv_pay_name, tv_pay_number, tv_note, tv_10;
    private MyGridView grid_pic;
    private ScrollView scrollView;
    private LinearLayout ll_bottom;
    private TextView btn_left, btn_right;
    /**
     * Created in findViews over the empty pics list without being attached to the grid; setData
     * replaces it and attaches the new one.
     */
    private VoucherAdapter adapter;

    /**
     * Set in initData from the Intent extra and reused by getData, Fail and success; it stays ""
     * until initData runs.
     */
    private String integralRechargeApplyId = "";
    /**
     * Replaced, not filled in place, when setData parses the voucher string.
     */
    private List<String> pics = new ArrayList<>();

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_integralexaminedetail;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("详情");

    }

    @Override
    protected void findViews() {
        tv_order_no = (TextView) findViewById(R.id.tv_1);
        tv_recharge_money = (TextView) findViewById(R.id.tv_2);
        tv_recharge_integralnumber = (TextView) findViewById(R.id.tv_3);
        tv_send_integralnumber = (TextView) findViewById(R.id.tv_4);
        tv_createtime = (TextView) findViewById(R.id.tv_5);
        tv_pay_way = (TextView) findViewById(R.id.tv_6);
        tv_pay_name = (TextView) findViewById(R.id.tv_7);
        tv_pay_number = (TextView) findViewById(R.id.tv_8);
        tv_note = (TextView) findViewById(R.id.tv_9);
        tv_10 = (TextView) findViewById(R.id.tv_10);
        grid_pic = (MyGridView) findViewById(R.id.grid_remitVoucher);
        // Keeps the grid from taking focus inside the ScrollView.
        grid_pic.setFocusable(false);
        adapter = new VoucherAdapter(pics, (Activity) mContext);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btn_left = (TextView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent, and that null is then posted as the
        // id.
        integralRechargeApplyId = getIntent().getStringExtra("integralRechargeApplyId");

        getData(integralRechargeApplyId);
    }


    /**
     * Posts the id to the detail endpoint. A null response is ignored, code "0" fills the screen,
     * any other code toasts the server message, and a transport error toasts the throwable
     * message.
     */
    private void getData(String id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("integralRechargeApplyId", id);
        NovateUtils.getInstance().Post(mContext, Url.integralRechargeDetail.getUrl(), paramsMap, new NovateUtils.setRequestReturn<IntegralExamineDetail>() {
            @Override
            public void onNext(IntegralExamineDetail data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        IntegralExamineDetail.ResultBean.IntegralRechargeApplyBean result = data.getResult().getIntegralRechargeApply();
                        setData(result);
                    } else {
                        ToastUtils.Toast(IntegralExamineDetailActivity.this.mContext, data.getMsg());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                ToastUtils.Toast(IntegralExamineDetailActivity.this.mContext, throwable.getMessage());
            }
        });
    }

    /**
     * Copies the bean's fields into the views. The date goes through StringUtil.getDatewithoutss,
     * and the pay way text is fixed rather than taken from the bean.
     */
    private void setData(IntegralExamineDetail.ResultBean.IntegralRechargeApplyBean result) {

        tv_order_no.setText(result.getApplyNumber());
        tv_recharge_money.setText(result.getRechargeMoney());
        tv_recharge_integralnumber.setText(result.getRechargeMoney());
        tv_createtime.setText(StringUtil.getDatewithoutss(result.getCreateDate()));
        tv_pay_way.setText("线下打款");
        tv_pay_name.setText(result.getRemitUserName());
        tv_pay_number.setText(result.getRemitAccount());
        tv_note.setText(result.getRemark());

        // A new adapter is built over the parsed list because pics now refers to a new list that
        // the old adapter does not hold. A blank voucher string leaves the grid as it was.
        if (!StringUtil.isBlank(result.getRemitVoucher())) {
            pics = StringUtil.stringToList(result.getRemitVoucher());
            adapter = new VoucherAdapter(pics, (Activity) mContext);
            grid_pic.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        String status_apply = result.getApplyStatus();
        // Status "0" shows the approve/reject bar and reserves dp_55 below the ScrollView so its
        // end is not covered. Any other status hides the bar and clears that margin.
        if (status_apply.equals("0")) {
            ll_bottom.setVisibility(View.VISIBLE);

            StringUtil.setMargins(scrollView, 0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_55));
        } else {
            ll_bottom.setVisibility(View.GONE);
            StringUtil.setMargins(scrollView, 0, 0, 0, 0);
        }

        String status = result.getRemitType();
        // Maps remit type codes "0" to "5" to their labels. An unmatched code leaves tv_10 with
        // whatever text it already had.
        switch (status) {
            case "0":
                tv_10.setText("微信");
                break;
            case "1":
                tv_10.setText("支付宝");
                break;
            case "2":
                tv_10.setText("银行转账");
                break;
            case "3":
                tv_10.setText("壹钱包");
                break;
            case "4":
                tv_10.setText("ATM");
                break;
            case "5":
                tv_10.setText("其他");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The dialog does not pass the typed reason to handleMessage. The reason is read back
            // from JmmConfig under the key et_content_ instead.
            case R.id.btn_left://拒绝
                DialogHelper.editDialog("拒绝原因", "请输入拒绝原因", "请输入拒绝原因", "", 1, (Activity) mContext,
                        new DialogListener() {
                            @Override
                            public void handleMessage() {
                                String cause = JmmConfig.getString("et_content_");
                                Fail(cause);
                            }
                        });
                break;
            case R.id.btn_right://通过
                PromptDialog mPromptDialog = new PromptDialog(mContext, "确定审核通过吗？",
                        new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String content, int type) {
                                // Type 0 is cancel and type 1 is confirm; only confirm posts the
                                // approval, and any other type does nothing.
                                switch (type) {
                                    case 0://取消
                                        break;
                                    case 1://确定
                                        success();
                                        break;
                                }
                            }
                        });
                mPromptDialog.showDialog();
                break;
        }
    }

    /**
     * Posts a rejection with the apply id, the current user id and the reason as errorCause.
     * Results are handled like getData, except that success closes the screen instead of
     * refreshing it.
     */
    private void Fail(String cause) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("integralRechargeApplyId", integralRechargeApplyId);
        paramsMap.put("userId", JmmConfig.getUser().getUserId());
        paramsMap.put("errorCause", cause);
        NovateUtils.getInstance().Post(mContext, Url.integralRechargeAuditFailure.getUrl(), paramsMap, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onNext(AdoptAnswer data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        // Read by IntegralExamineListActivity.onResume, which reloads from page 0
                        // and clears the flag.
                        NotifyCenter.isExamineApply = true;
                        ll_bottom.setVisibility(View.GONE);
                        StringUtil.setMargins(scrollView, 0, 0, 0, 0);
                        finish();
                    } else {
                        ToastUtils.Toast(IntegralExamineDetailActivity.this.mContext, data.getMsg());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                ToastUtils.Toast(IntegralExamineDetailActivity.this.mContext, throwable.getMessage());
            }
        });
    }

    /**
     * Same flow as Fail without a reason, sent to the success endpoint.
     */
    private void success() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("integralRechargeApplyId", integralRechargeApplyId);
        paramsMap.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.integralRechargeAuditSuccess.getUrl(), paramsMap, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onNext(AdoptAnswer data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        NotifyCenter.isExamineApply = true;
                        ll_bottom.setVisibility(View.GONE);
                        StringUtil.setMargins(scrollView, 0, 0, 0, 0);
                        finish();
                    } else {
                        ToastUtils.Toast(IntegralExamineDetailActivity.this.mContext, data.getMsg());
                    }
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                ToastUtils.Toast(IntegralExamineDetailActivity.this.mContext, throwable.getMessage());
            }
        });
    }
}
