/*
 * Shows one restock order, identified by the "comboOrderId" extra of the launching Intent, and
 * lets the user cancel it while it is still pending. findViews binds the views, wires the cancel
 * button to a confirmation dialog and sets up a goods list that does not scroll. initData then
 * calls integral_inventory, whose callback fills the text views and picks which sections are
 * visible from the order's apply status. Confirming a cancel calls cancel_combo_order, which posts
 * an event on the shared event bus and then calls integral_inventory again so the screen is
 * redrawn from the server's new state. The comboOrderId field is the one value both requests
 * share, and the load callback relies on the adapter and views bound in findViews.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.ComboOrderList;
import com.lorravik.jmm.ui.distributor.bean.IntegralInventory;
import com.lorravik.jmm.ui.distributor.inventory.adapter.SubmitLicationAdapter;
import com.lorravik.jmm.ui.home.adapter.HomePictureDetailsAdapter;
import com.lorravik.jmm.widget.MyGridView;

import java.util.HashMap;

/**
 * 订单详情
 */
public class InventoryOrderDetailsActivity extends BaseActivity {


    private MyGridView grid_remitVoucher;
    private RecyclerView goods_recycler;
    private TextView tv_time;
    private TextView tv_type;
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
    private LinearLayout layout_1;
    private LinearLayout layout_2;
    private View view_1;
    private View view_2;
    private View rl_bottom;
    /**
     * Read once in findViews and put unchanged into both the detail and the cancel request maps;
     * it is null if the Intent carries no such extra.
     */
    private String comboOrderId;


    /**
     * Created once in findViews; each successful load swaps its rows through setNewData instead of
     * building a new adapter.
     */
    private SubmitLicationAdapter adapter;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_inventory_order_details;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("订单详情");
    }

    @Override
    protected void findViews() {
        comboOrderId = getIntent().getStringExtra("comboOrderId");
        grid_remitVoucher = (MyGridView) findViewById(R.id.grid_remitVoucher);
        goods_recycler = (RecyclerView) findViewById(R.id.goods_recycler);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        rl_bottom = findViewById(R.id.rl_bottom);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_9 = (TextView) findViewById(R.id.tv_9);
        tv_10 = (TextView) findViewById(R.id.tv_10);
        tv_11 = (TextView) findViewById(R.id.tv_11);

        view_2 = findViewById(R.id.view_2);
        view_1 = findViewById(R.id.view_1);
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);

        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttles quick repeated taps, so a burst of taps does not stack several
                // confirmation dialogs.
                if (!ButtonUtils.isFastDoubleClick()) {
                    new PromptDialog(mContext, "确认取消补货单", new PromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String content, int clickType) {
                            // Only clickType 1 (confirm) starts the cancel request; 0 and any
                            // other value just let the dialog close.
                            switch (clickType) {
                                case 0:
                                    break;
                                case 1:

                                    // Uses the same id the detail screen was loaded with, so the
                                    // reload after cancelling shows the same order.
                                    cancel_combo_order(comboOrderId);
                                    break;
                            }
                        }
                    }).showDialog();
                }
            }
        });
        // Keeps the grid from taking focus when its adapter is set later in the load callback.
        grid_remitVoucher.setFocusable(false);
        // Vertical scrolling is turned off, so the goods rows never scroll inside the list and
        // move with the rest of the page.
        goods_recycler.setLayoutManager(new LinearLayoutManager(mContext) {
            // 禁止RecyclerView滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        adapter = new SubmitLicationAdapter();
        goods_recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        integral_inventory();
    }

    private void integral_inventory() {

        // The detail request sends only the order id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("comboOrderId", comboOrderId);
        NovateUtils.getInstance().Post(mContext, Url.combo_order_detail.getUrl(), params, new NovateUtils.setRequestReturn<IntegralInventory>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(IntegralInventory bean) {
                // A null bean is ignored and the views keep their current content; a code other
                // than "0" only shows the server's message.
                if (bean != null) {
                    if (bean.getCode().equals("0")) {

                        IntegralInventory.ResultBean.ComboOrderBean comboOrderBean=bean.getResult().getComboOrder();
                        adapter.setNewData(bean.getResult().getGoodsList());
                        tv_1.setText(comboOrderBean.getCo_apply_number());
                        // Applicant shown as name/accredit number/level joined by slashes, for
                        // example "Li/A123/Gold".
                        tv_2.setText(bean.getResult().getApplyUser().getU_name()+"/"+bean.getResult().getApplyUser().getU_accredit_number()+"/"+bean.getResult().getApplyUser().getLevel_name());
                        // The auditor is shown the same way only when all three fields are
                        // non-blank; if any one is blank, for example a name and number with an
                        // empty level, the fixed fallback label is shown instead.
                        if(!StringUtil.isBlank(bean.getResult().getAuditUser().getU_name())&&!StringUtil.isBlank(bean.getResult().getAuditUser().getU_accredit_number())&&!StringUtil.isBlank(bean.getResult().getAuditUser().getLevel_name())){
                            tv_3.setText(bean.getResult().getAuditUser().getU_name()+"/"+bean.getResult().getAuditUser().getU_accredit_number()+"/"+bean.getResult().getAuditUser().getLevel_name());

                        }else {
                            tv_3.setText("示例商城管理员");
                        }
                        // Status "0" (pending) shows the bottom cancel bar and hides both extra
                        // sections; "1" shows section 1 only; "2" shows both sections; "3" hides
                        // all of them. Any other value leaves the status texts, colour and
                        // visibility as the layout or an earlier load left them.
                        switch (comboOrderBean.getCo_apply_status()) {
                            case "0":
                                tv_4.setText("待审核");
                                tv_type.setText("待审核");
                                tv_type.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                                // The bottom bar is visible only in this pending case, so
                                // cancelling is offered only for a pending order.
                                rl_bottom.setVisibility(View.VISIBLE);
                                view_1.setVisibility(View.GONE);
                                layout_1.setVisibility(View.GONE);
                                view_2.setVisibility(View.GONE);
                                layout_2.setVisibility(View.GONE);
                                break;
                            case "1":
                                tv_4.setText("审核通过");
                                tv_type.setText("审核通过");
                                tv_type.setTextColor(getResources().getColor(R.color.mainColor));
                                view_1.setVisibility(View.VISIBLE);
                                layout_1.setVisibility(View.VISIBLE);
                                view_2.setVisibility(View.GONE);
                                layout_2.setVisibility(View.GONE);
                                rl_bottom.setVisibility(View.GONE);
                                break;
                            case "2":
                                tv_4.setText("审核失败");
                                tv_type.setText("审核失败");
                                tv_type.setTextColor(getResources().getColor(R.color.red_FF7373));
                                view_1.setVisibility(View.VISIBLE);
                                layout_1.setVisibility(View.VISIBLE);
                                view_2.setVisibility(View.VISIBLE);
                                layout_2.setVisibility(View.VISIBLE);
                                rl_bottom.setVisibility(View.GONE);
                                break;
                            case "3":
                                tv_4.setText("已取消");
                                tv_type.setText("已取消");
                                tv_type.setTextColor(getResources().getColor(R.color.color_666666));
                                view_1.setVisibility(View.GONE);
                                layout_1.setVisibility(View.GONE);
                                view_2.setVisibility(View.GONE);
                                layout_2.setVisibility(View.GONE);
                                rl_bottom.setVisibility(View.GONE);
                                break;
                        }
                        // The remittance fields are written for every status; whether a row is
                        // seen depends only on the visibility chosen above.
                        tv_5.setText(comboOrderBean.getCo_error_cause());
                        tv_6.setText(comboOrderBean.getCo_remit_user_name());
                        tv_7.setText(comboOrderBean.getCo_remit_account());
                        tv_8.setText(comboOrderBean.getCo_remit_money());
                        // Maps the remittance type code to a payment method label; a code outside
                        // "0" to "5" leaves tv_9 with its previous text.
                        switch (comboOrderBean.getCo_remit_type()) {
                            case "0":
                                tv_9.setText("微信");
                                break;
                            case "1":
                                tv_9.setText("支付宝");
                                break;
                            case "2":
                                tv_9.setText("银行转账");
                                break;
                            case "3":
                                tv_9.setText("壹钱包");
                                break;
                            case "4":
                                tv_9.setText("ATM");
                                break;
                            case "5":
                                tv_9.setText("其他");
                                break;
                        }
                        // Remit date and creation date are both shown in yyyy-MM-dd form through
                        // TimeUtil.
                        tv_10.setText(TimeUtil.getTimeStringType(comboOrderBean.getCo_remit_date(),"yyyy-MM-dd"));
                        tv_11.setText(comboOrderBean.getCo_remark());

                        tv_time.setText(TimeUtil.getTimeStringType(comboOrderBean.getCo_create_date(),"yyyy-MM-dd"));
                        // The voucher string is turned into a list by StringUtil.stringToList, and
                        // a new adapter is built on each load, so a reload after cancelling
                        // replaces the vouchers shown before.
                        HomePictureDetailsAdapter homePictureDetailsAdapter = new HomePictureDetailsAdapter(StringUtil.stringToList(comboOrderBean.getCo_remit_vouchers()),(Activity)mContext,false);
                        homePictureDetailsAdapter.setType(1);
                        grid_remitVoucher.setAdapter(homePictureDetailsAdapter);
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * A response that reaches onNext is treated as success unless its body carries a code other than "0".
     */
    private void cancel_combo_order(String comboOrderId) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("comboOrderId", comboOrderId);
        NovateUtils.getInstance().Post(mContext, Url.cancel_combo_order.getUrl(), params, new NovateUtils.setRequestReturn<ComboOrderList>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(ComboOrderList bean) {
                if (bean != null && !"0".equals(bean.getCode())) {
                    ToastUtils.Toast(mContext, bean.getMsg());
                    return;
                }
                // Reached both on a "0" code and when the bean is null.
                ToastUtils.Toast(mContext,"取消成功");
                // Posts a DataReportedListFragment event carrying "2" on the shared event bus for
                // any subscriber to react to the cancellation.
                RangerEvent.getInstance().getEventBus().post(RangerEvent.DataReportedListFragment.obtain("2"));
                // Reloads the details so status, colour and the bottom bar follow whatever status
                // the server now returns.
                integral_inventory();
            }
        });
    }
}
