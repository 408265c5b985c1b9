/*
 * Shows the signed-in user's margin (deposit) amount and status, and starts paying it or getting
 * it refunded. getData and myGuaranteeMoney both post the user id to the myGuaranteeMoney endpoint
 * and pass the returned detail to setData. setData stores it in bean and state, sets the status
 * note, and shows an audit block when a time and a failure reason are both present. The two
 * buttons branch on state. The refund screen is started with request code 1500, and
 * onActivityResult reloads on an OK result for that code.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.distributor.bean.GuaranteeMoney;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMarginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last detail passed to setData, read by backGuaranteeMoney for the inventory check; it stays
     * null until the first successful load, and then that check is skipped.
     */
    private GuaranteeMoney.ResultBean.GuaranteeMoneyDetailBean bean;

    private TextView tv_bond_number, btn_margin, btn_refund, bond_state_note, tv_time, tv_content;
    private LinearLayout layout, layout_view;
    private View linear;

    /**
     * Status code from the latest load. Before any load it is "", so a refund click falls through
     * to the plain type "0" refund.
     */
    private String state = "";   //保证金状态

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_my_margin;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        tv_bond_number = findViewById(R.id.bond_number);
        bond_state_note = findViewById(R.id.bond_state_note);
        layout = findViewById(R.id.layout);
        layout_view = findViewById(R.id.layout_view);
        btn_margin = findViewById(R.id.btn_margin);
        btn_refund = findViewById(R.id.btn_refund);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        linear = findViewById(R.id.linear);
        btn_margin.setOnClickListener(this);
        btn_refund.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("保证金");
        // The right-hand title text opens the bill list in MarginDetailsActivity.
        commonTitleView.setRightString(R.string.bills, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MarginDetailsActivity.class);
                startActivity(intent);
            }
        });
        commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));

    }


    //从接口获取数据
    private void getData() {
        // On code "0" the detail goes to setData, any other code shows the server message as a
        // toast, and a null response is dropped without feedback.
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext,
                Url.myGuaranteeMoney.getUrl(), maps,
                new NovateUtils.setRequestReturn<GuaranteeMoney>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(GuaranteeMoney obj) {
                        if (obj != null) {
                            if (obj.getCode().equals("0")) {
                                setData(obj.getResult().getGuaranteeMoneyDetail());
                            } else {
                                ToastUtils.Toast(mContext,
                                        obj.getMsg());
                            }
                        }
                    }
                });
    }

    //设置保证金信息
    private void setData(GuaranteeMoney.ResultBean.GuaranteeMoneyDetailBean bean) {

        this.bean = bean;

        // The amount string is shown exactly as the server sent it.
        tv_bond_number.setText(bean.getGuaranteeMoney());

        state = bean.getGuaranteeMoneyStatus();
        // Resets the note to grey on every load because only status "4" turns it red; without
        // this, a reload after status "4" would stay red.
        bond_state_note.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        // Statuses "0" and "6" both say the margin is short and offer the pay button; "4" says it
        // is under review in red but still shows the button. Among the cases below, only the text
        // changes, and an unlisted status keeps the previous note text.
        if (bean.getGuaranteeMoneyStatus().equals("0") || bean.getGuaranteeMoneyStatus().equals("6")) {
            bond_state_note.setText("保证金不足, 您需补交当前经销商保证金差额");
            btn_margin.setText("去缴纳保证金");
            btn_margin.setVisibility(View.VISIBLE);
        } else if (bean.getGuaranteeMoneyStatus().equals("4")) {
            bond_state_note.setText("保证金正在审核");
            bond_state_note.setTextColor(getResources().getColor(R.color.red));
            btn_margin.setText("去缴纳保证金");
            btn_margin.setVisibility(View.VISIBLE);
        } else if (bean.getGuaranteeMoneyStatus().equals("1")) {
            bond_state_note.setText("保证金正常");
        } else if (bean.getGuaranteeMoneyStatus().equals("2")) {
            bond_state_note.setText("保证金正常, 您可申请退保证金");
        } else if (bean.getGuaranteeMoneyStatus().equals("5")) {
            bond_state_note.setText("保证金正常");
        } else if (bean.getGuaranteeMoneyStatus().equals("3")) {
            bond_state_note.setText("达标已退");
        } else if (bean.getGuaranteeMoneyStatus().equals("6")) {
            bond_state_note.setText("不做已退");
        }

        //判断是否存在保证金时间和原因
        try {

            // Parses the amount only as a check: a non-numeric amount throws here, skips to the
            // empty catch, and leaves the audit block at its previous visibility.
            double d = Double.parseDouble(bean.getGuaranteeMoney());

            // The audit block appears only when both the create date and the failure reason are
            // non-blank; the date is shown as "yyyy-MM-dd HH:mm".
            if (!StringUtil.isBlank(bean.getCreateDate()) && !StringUtil.isBlank(bean.getAuditErrorReson())) {
                layout_view.setVisibility(View.VISIBLE);
                tv_time.setText("申请时间：" + TimeUtil.getTimeStringType(bean.getCreateDate(), "yyyy-MM-dd HH:mm"));
                tv_content.setText("审核失败原因：" + bean.getAuditErrorReson());
            } else {
                layout_view.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_margin:
                // ButtonUtils.isFastDoubleClick suppresses a repeated tap so only one request or
                // dialog starts.
                if (!ButtonUtils.isFastDoubleClick()) {
                    myGuaranteeMoney();
                }
                break;
            case R.id.btn_refund:
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Status "5" only shows a refund-under-review dialog, with no request.
                    if (state.equals("5")) {
                        PromptDialogNoCancle promptDialog = new PromptDialogNoCancle(mContext, "退保证金审核中，请耐心等待！", null);
                        promptDialog.setTextSureBtn("知道了");
                        promptDialog.showDialog();
                    } else if (state.equals("2")) {
                        // Status "2" lets the user pick a refund reason. "不做了" maps to type "0"
                        // and "直推两个一级批发商" to type "1", matched by exact string equality, so the
                        // list entries and the comparisons must stay identical.
                        SingleSelectorPopupWindow selectorPopupWindow = new SingleSelectorPopupWindow(mContext,
                                new SingleSelectorPopupWindow.onChooseClickListener() {
                            @Override
                            public void onChoose(String data, int position) {
                                if (data.equals("不做了")) {
                                    backGuaranteeMoney("0");

                                } else if (data.equals("直推两个一级批发商")) {
                                    backGuaranteeMoney("1");
                                }
                            }
                        });
                        List<String> list = new ArrayList<>();
                        list.add("不做了");
                        list.add("直推两个一级批发商");
                        selectorPopupWindow.setList(list);
                        selectorPopupWindow.show(btn_refund);

                    } else {
                        // Every other status, including "" before a load, goes straight to a type
                        // "0" refund.
                        backGuaranteeMoney("0");
                    }
                }
                break;
        }
    }

    //获取保证金
    private void myGuaranteeMoney() {
        // Fetches the status again rather than trusting the cached state, so the decision uses the
        // server's current value. It refreshes the screen through setData first, then branches.
        // "0" or "6" opens UserUpgradeActivity with request code 1500, "4" shows a
        // payment-under-review dialog, and any other status does nothing more.
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.myGuaranteeMoney.getUrl(),
                maps, new NovateUtils.setRequestReturn<GuaranteeMoney>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(GuaranteeMoney obj) {
                        if (obj != null) {
                            if (obj.getCode().equals("0")) {
                                setData(obj.getResult().getGuaranteeMoneyDetail());
                                state = obj.getResult().getGuaranteeMoneyDetail().getGuaranteeMoneyStatus();
                                //保证金不足
                                if (state.equals("0") || state.equals("6")) {
                                    UserUpgradeActivity.startThisActivityForResult((Activity) mContext,
                                            "缴纳保证金", "0",
                                            "3", 1500);
                                } else if (state.equals("4")) {
                                    PromptDialogNoCancle promptDialog = new PromptDialogNoCancle(mContext,
                                            "缴纳保证金审核中，请耐心等待！", null);
                                    promptDialog.setTextSureBtn("知道了");
                                    promptDialog.showDialog();
                                }
                            } else {
                                ToastUtils.Toast(mContext,
                                        obj.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 退保证金
     * type: 0 不做了, 1 直推两个一级批发商
     */
    private void backGuaranteeMoney(String type) {
        // A type "0" refund is blocked when the loaded detail reports haveIntegralInventory "1".
        // The dialog asks the user to empty the inventory first, and its confirm callback hands
        // MainActivity.class to AppManager's finishForActivity. A type "1" refund skips this
        // check.
        if (bean != null) {
            if (bean.getHaveIntegralInventory().equals("1")) {
                if (type.equals("0")) {
                    //有库存时提示先清空库存
                    PromptDialogNoCancle promptDialog = new PromptDialogNoCancle(mContext,
                            "请清空库存后再申请退保证金",
                            new PromptDialogNoCancle.OnDialogClickListener() {
                                @Override
                                public void clickListener(String data, int position) {
                                    AppManager.getAppManager().finishForActivity(MainActivity.class);
                                }
                            });
                    promptDialog.setTextSureBtn("确定");
                    promptDialog.showDialog();
                    return;
                }
            }
        }

        // The chosen type travels as the "backType" extra; request code 1500 lets onActivityResult
        // reload the status afterwards.
        Intent intent = new Intent(mContext, RefundSecurityDepositActivity.class);
        intent.putExtra("backType", type);
        startActivityForResult(intent, 1500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing; only an OK result for code 1500 triggers
        // getData.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1500) {
            getData();
        }
    }
}
