/*
 * Shows one subordinate's upgrade application for review and lets the current user approve or
 * reject it. initData reads the record id from the launching Intent and posts it to fetch the
 * record; the response fills the goods list, the text fields and the payment-voucher image grid.
 * The approve/reject bar is shown only while the record's status is 0. Approve asks for
 * confirmation and posts audit_success; reject asks for a reason and posts audit_failure. When
 * either succeeds, the page sets NotifyCenter.isExamineApply and finishes, which makes the list
 * page reload when it resumes. findViews must run before initData, because the fetch callback
 * writes into the views and adapters created there.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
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
import com.lorravik.jmm.ui.distributor.bean.UpgradeDetailInfo;
import com.lorravik.jmm.ui.distributor.inventory.adapter.SubmitLicationAdapter;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.lorravik.jmm.widget.MyGridView;
import com.tamic.novate.callback.RxStringCallback;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下级升级申请审核详情页面
 */

public class LowerUpgradeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Goods list of the application; it is laid out inside the outer ScrollView and does not
     * scroll on its own.
     */
    private RecyclerView recyclerview;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_9;
    private TextView tv_10;
    private TextView tv_11;
    private TextView tv_12;
    private TextView tv_13;
    private TextView payRemark;
    /**
     * Image entries for the voucher grid; setInfo replaces this reference when the record carries
     * voucher data.
     */
    private List<String> pics = new ArrayList<>();
    private MyGridView grid_pic;
    private VoucherAdapter adapter;
    private SubmitLicationAdapter submitLicationAdapter;
    /**
     * Text form of the record id from the Intent; it is sent as applyUpgradeRecordId in the fetch,
     * approve and reject requests.
     */
    private String dealerUpgradeRecordId = "";
    private LinearLayout ll_bottom;
    private TextView btn_left;
    private TextView btn_right;
    private ScrollView scrollview;
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("详情");
    }

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        tv_1 = (TextView)findViewById(R.id.tv_1);
        tv_2 = (TextView)findViewById(R.id.tv_2);
        tv_3 = (TextView)findViewById(R.id.tv_3);
        tv_4 = (TextView)findViewById(R.id.tv_4);
        tv_5 = (TextView)findViewById(R.id.tv_5);
        tv_6 = (TextView)findViewById(R.id.tv_6);
        tv_7 = (TextView)findViewById(R.id.tv_7);
        tv_8 = (TextView)findViewById(R.id.tv_8);
        tv_9 = (TextView)findViewById(R.id.tv_9);
        tv_10 = (TextView)findViewById(R.id.tv_10);
        tv_11 = (TextView)findViewById(R.id.tv_11);
        tv_12 = (TextView)findViewById(R.id.tv_12);
        tv_13 = (TextView)findViewById(R.id.tv_13);
        payRemark = (TextView)findViewById(R.id.payRemark);
        grid_pic = (MyGridView)findViewById(R.id.grid_remitVoucher);
        grid_pic.setFocusable(false);

        ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);
        btn_left = (TextView)findViewById(R.id.btn_left);
        btn_right = (TextView)findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        // The grid gets no adapter here; setInfo attaches one only when the record has voucher
        // data.
        adapter = new VoucherAdapter(pics, (Activity) mContext);
        scrollview = (ScrollView)findViewById(R.id.scrollview);

        // Vertical scrolling is turned off so the outer ScrollView scrolls the whole page, this
        // list included.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });

        submitLicationAdapter = new SubmitLicationAdapter();
        recyclerview.setAdapter(submitLicationAdapter);

    }

    @Override
    protected void initData() {
        // A missing extra gives the default 0, so the id becomes "0"; an extra of 123 becomes
        // "123".
        dealerUpgradeRecordId = getIntent().getLongExtra
                ("dealerUpgradeRecordId",0)+"";
        getInfo(dealerUpgradeRecordId);
    }

    private void getInfo(String dealerUpgradeRecordId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("applyUpgradeRecordId", dealerUpgradeRecordId);
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(Url.get_upgrade_record_info.getUrl(), map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // A code of "0" means success; any other code shows the server message and leaves
                // the fields empty.
                UpgradeDetailInfo bean = new Gson().fromJson(response, UpgradeDetailInfo.class);
                if (bean.getCode().equals("0")){
                    UpgradeDetailInfo.ResultBean resultBean = bean.getResult();
                    // The goods go to the list adapter; every other field is filled by setInfo
                    // from the audit-detail part of the same result.
                    submitLicationAdapter.setNewData(resultBean.getGoodsList());

                    setInfo(resultBean.getUpgradeAuditDetail());
                }else {
                    Toast.makeText(LowerUpgradeDetailActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

        });
    }

    /**
     * Copies the audit detail into the views, then sets the bottom bar, the remit label and the
     * voucher grid from their codes.
     */
    private void setInfo(UpgradeDetailInfo.ResultBean.UpgradeAuditDetailBean bean) {

        tv_1.setText(bean.getApply_level_name());
        tv_2.setText(bean.getCurrent_level_name());
        tv_3.setText(bean.getU_name());
        tv_4.setText(bean.getCurrent_superior_user_name());
        // The raw value is turned into a string with +"" before StringUtil formats it as a date
        // without seconds; tv_12 is filled the same way.
        tv_8.setText(StringUtil.getDatewithoutss(bean.getAur_create_date()+""));

        tv_5.setText(bean.getU_id_number());
        tv_6.setText(bean.getU_address());
        tv_7.setText(bean.getU_mobile());

        tv_9.setText(bean.getAur_money_maker_name());
        tv_10.setText(bean.getAur_account_number());
        tv_11.setText(bean.getAur_account_money()+"");
        tv_12.setText(StringUtil.getDatewithoutss(bean.getAur_make_money_date()+""));
        payRemark.setText(bean.getAur_remark());
        // A new VoucherAdapter is built because the previous adapter keeps the old list, and pics
        // now points to a new one.
        if (!StringUtil.isBlank(bean.getAur_make_money_voucher())){
            pics = StringUtil.stringToList(bean.getAur_make_money_voucher());
            adapter = new VoucherAdapter(pics, (Activity) mContext);
            grid_pic.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Status 0 is pending: the action bar is shown, and the ScrollView gets a bottom margin of
        // dp_65 so its content does not sit under the bar. Statuses 1 and 2 hide the bar and
        // remove the margin. Any other status leaves the layout as it is.
        switch (bean.getAur_status()){
            case 0:
                ll_bottom.setVisibility(View.VISIBLE);
                StringUtil.setMargins(scrollview,0,0,0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_65));
                break;
            case 1:
            case 2:
                ll_bottom.setVisibility(View.GONE);
                StringUtil.setMargins(scrollview,0,0,0,0);
                break;
        }
        // Maps remit-type codes 0 to 5 to fixed labels; any other code leaves tv_13 unchanged.
        switch (bean.getAur_remit_type()){
            case 0:
                tv_13.setText("微信");
                break;
            case 1:
                tv_13.setText("支付宝");
                break;
            case 2:
                tv_13.setText("银行转账");
                break;
            case 3:
                tv_13.setText("壹钱包");
                break;
            case 4:
                tv_13.setText("ATM");
                break;
            case 5:
                tv_13.setText("其他");
                break;

            default:
                break;
        }
        if (!StringUtil.isBlank(bean.getAur_make_money_voucher())){
            pics = StringUtil.stringToList(bean.getAur_make_money_voucher());
            adapter = new VoucherAdapter(pics, (Activity) mContext);
            grid_pic.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_lowerupgradedetail;
    }

    @Override
    public void onClick(View v) {
        // The left button rejects and the right button approves; both act only after a dialog
        // confirms.
        switch (v.getId()){
            case R.id.btn_left:
                //拒绝
                DialogHelper.editDialog("拒绝原因", "请输入拒绝原因", "请输入拒绝原因", "", 1, (Activity) mContext, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        // The reason is read from JmmConfig under the key "et_content_" and passed
                        // to refuse as errorCause.
                        String s = JmmConfig.getString("et_content_");
                        refuse(s);
                    }
                });
                break;
            case R.id.btn_right:
                //通过
                new PromptDialog(mContext, "确定审核通过？",
                        new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String result, int index) {
                                // Index 1 is the confirm choice and calls success; index 0 closes
                                // the dialog without sending anything.
                                switch (index){
                                    case 0:
                                        break;
                                    case 1:
                                        success();
                                        break;
                                }
                            }
                        }).showDialog();
                break;
        }
    }

    /**审核通过*/
    private void success(){
        // Sends the logged-in user's id with the record id; the response is parsed as AdoptAnswer.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("applyUpgradeRecordId", dealerUpgradeRecordId);
        NovateUtils.getInstance().Post(mContext, Url.audit_success.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer s) {
                // A null response does nothing: no message is shown and the page stays open.
                if (s != null) {
                    if (s.getCode().equals("0")) {
                        ll_bottom.setVisibility(View.GONE);
                        StringUtil.setMargins(scrollview,0,0,0,0);
                        // Raises the shared flag so that LowerUpgradeListActivity.onResume reloads
                        // its list from page 0 once this page finishes.
                        NotifyCenter.isExamineApply = true;
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, s.getMsg());
                    }
                }

            }
        });

    }
    /**审核拒绝*/
    private void refuse(String s){
        // Same flow as success, with the reason added as errorCause and the failure endpoint used.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("applyUpgradeRecordId", dealerUpgradeRecordId);
        map.put("errorCause", s);
        NovateUtils.getInstance().Post(mContext, Url.audit_failure.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer s) {
                if (s != null) {
                    if (s.getCode().equals("0")) {
                        ll_bottom.setVisibility(View.GONE);
                        StringUtil.setMargins(scrollview,0,0,0,0);

                        NotifyCenter.isExamineApply = true;
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, s.getMsg());
                    }
                }

            }
        });

    }
}
