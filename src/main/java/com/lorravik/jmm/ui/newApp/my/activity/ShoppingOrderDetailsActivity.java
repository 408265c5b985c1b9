/*
 * Shows one shopping order, fetched by the order id in the launching intent, and offers the
 * actions its status allows. findViews builds a list with a header (state, time, address) and a
 * footer (price breakdown, order number, payment method) around the adapter and wires all clicks.
 * initData then calls getOrders, whose response fills the views, keeps the result in bean and sets
 * the two bottom buttons from coOrderStatus. onClick reads the same bean and status to pick each
 * button's action: cancel, pay, refund, logistics, confirm receipt, invoice or buy again.
 * Successful cancel, refund and receipt requests, a RESULT_OK return from after-sale service and
 * an event of type "2" all call getOrders again, so the screen is redrawn from the server.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialog;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.NewShoppingCart;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean;
import com.lorravik.jmm.ui.newApp.my.adapter.ShoppingOrderDetailsAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.AfterSaleServiceBean;
import com.lorravik.jmm.ui.newApp.my.bean.GetOrderDetails;
import com.lorravik.jmm.ui.newApp.my.bean.GetResionList;
import com.lorravik.jmm.ui.newApp.my.bean.InvoiceSerialNum;
import com.lorravik.jmm.ui.newApp.my.bean.OrdeDetailsListBean;
import com.lorravik.jmm.ui.newApp.pay.ActivityShoppingPayActivity;
import com.lorravik.jmm.ui.newApp.pay.ConponpayActivity;
import com.lorravik.jmm.ui.newApp.pay.ShoppingPayActivity;
import com.lorravik.jmm.ui.newApp.pay.bean.GetProductInfoByActivityId;
import com.lorravik.jmm.utils.NumberFormateTool;
import com.tamic.novate.Throwable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ShoppingOrderDetailsAdapter adapter;
    /**
     * Order id read from the intent extra "order_id"; every request on this screen is keyed by it,
     * and onClick does nothing while it is blank.
     */
    private String order_id;
    private TextView order_state, tv_time, tv_tel, tv_address_name, tv_address_details, tv_money_1, tv_money_2, mTvNote, tv_money_3,
            tv_order_number, tv_order_time, tv_payment_method;
    private TextView refund_content, btn_left, btn_right;
    /**
     * Last order loaded by getOrders; stays null until the first response arrives, which is why
     * onClick returns early on null.
     */
    private GetOrderDetails.ResultBean bean;
    /**
     * Freight price from the last load, handed unchanged to the pay screens started from the right
     * button.
     */
    private String coFreightPrice = "";
    /**
     * Pay-flow type worked out in onClick from the items' activity product types; starts at "0" on
     * each right-button click on an unpaid order.
     */
    private String mType;
    private TextView mBtnAddress;
    private RelativeLayout mNote;
    private LinearLayout mFunction;
    /**
     * List position from the intent, -1 when the one-argument starter was used; only passed on to
     * UpAddressActivity.
     */
    private int mPosition;
    //优惠券
    private LinearLayout group_conpon,group_voucherAmount;
    private TextView tv_money_conpon,tv_money_4,tv_money_voucherAmount;
    //秒杀
    private View layout_money_4;
    /**
     * Flash-sale reduction shown in tv_money_4 and subtracted from the total; set only when an
     * item of activity type "4" is present, so other loads keep the value already held.
     */
    private double reduction = 0;
    /**
     * Coupon amount as a string, default "0" so the total works when the order has no coupon
     * price.
     */
    private String coupon = "0";
    /**
     * Voucher amount as a string, default "0"; set only when the response carries a positive
     * voucher amount.
     */
    private String mVoucherAmount = "0";

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_Order_29);
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_shopping_order_details;
    }

    @Override
    protected void findViews() {
        // Registers this activity for the events handled by onEventMainThread; the isRegistered
        // check keeps a repeated findViews from registering twice.
        if (!RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().register(this);
        }
        order_id = getIntent().getStringExtra("order_id");
        // Defaults to -1 when the caller used the starter without a position.
        mPosition = getIntent().getIntExtra("position", -1);
        // Header and footer are separate layouts added to the adapter below, so their views are
        // looked up on these inflated roots, not on the activity.
        View header = View.inflate(mContext, R.layout.view_head_shopping_order_details_activity, null);
        View footer = View.inflate(mContext, R.layout.view_foot_shopping_order_details_activity, null);
        order_state = header.findViewById(R.id.order_state);
        tv_time = header.findViewById(R.id.tv_time);
        tv_tel = header.findViewById(R.id.tv_tel);
        tv_address_name = header.findViewById(R.id.tv_address_name);
        tv_address_details = header.findViewById(R.id.tv_address_details);
        tv_money_1 = footer.findViewById(R.id.tv_money_1);
        tv_money_2 = footer.findViewById(R.id.tv_money_2);
        tv_money_3 = footer.findViewById(R.id.tv_money_3);
        // Taken from the activity layout, not the footer; it stays hidden until a status "1" order
        // without a refund check status shows it.
        mBtnAddress = findViewById(R.id.btn_address);
        tv_money_4 = footer.findViewById(R.id.tv_money_4);
        mFunction = footer.findViewById(R.id.function);
        mNote = footer.findViewById(R.id.note);
        mTvNote = footer.findViewById(R.id.ed_note);
        tv_money_conpon = footer.findViewById(R.id.tv_money_conpon);
        tv_money_voucherAmount = footer.findViewById(R.id.tv_money_voucherAmount);
        group_conpon = footer.findViewById(R.id.group_conpon);
        group_voucherAmount = footer.findViewById(R.id.group_voucherAmount);
        layout_money_4 = footer.findViewById(R.id.layout_money_4);
        tv_order_number = footer.findViewById(R.id.tv_order_number);
        tv_order_time = footer.findViewById(R.id.tv_order_time);
        tv_payment_method = footer.findViewById(R.id.tv_payment_method);
        recyclerView = findViewById(R.id.recyclerView);
        refund_content = findViewById(R.id.refund_content);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        // The adapter receives the status before its data in getOrders, so item rows can be drawn
        // for the current order state.
        adapter = new ShoppingOrderDetailsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The double-click guard is keyed by the view id, so two quick taps on the same
                // child view open the after-sale screen once.
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    OrdeDetailsListBean bean = (OrdeDetailsListBean) adapter.getData().get(position);
                    // Request code 120 matches the check in onActivityResult, which reloads the
                    // order when the after-sale screen returns RESULT_OK.
                    AfterSaleServiceActivity.startActivity((Activity) mContext, "1", new AfterSaleServiceBean(bean), 120);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This guard is keyed by the row position rather than a view id, so repeat taps on
                // one row within the guard window are ignored.
                if (!ButtonUtils.isFastDoubleClick(position)) {
                    OrdeDetailsListBean bean = (OrdeDetailsListBean) adapter.getData().get(position);
                    NewCommodityDetailsActivity.startThisActivity(mContext, bean.getCommodityId());
                }
            }
        });

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        mBtnAddress.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getOrders();
    }

    /**
     * Posts coOrderId to the order-details endpoint; onNext fills every view, updates bean and the
     * price fields, and sets buttons by status. Also the common refresh after any action that
     * changes the order.
     */
    private void getOrders() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coOrderId", order_id);
        NovateUtils.getInstance().Post2(mContext, Url.get_order_details.getUrl(), hashMap, new NovateUtils.setRequestReturn<GetOrderDetails>() {
            @Override
            public void onError(Throwable e) {
                // On failure only a toast is shown; bean keeps its previous value, or null before
                // the first success, so the buttons stay inert.
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetOrderDetails answer) {
                // Stored for onClick and the event handler, which read the status, invoice status,
                // items and transport numbers from it.
                bean = answer.getResult();
                tv_time.setText(TimeUtil.getTimeStringType(bean.getCoUpdateDate(), "yyyy-MM-dd HH:mm"));
                tv_address_name.setText(bean.getCoName());
                tv_tel.setText(bean.getCoMobile());
                tv_address_details.setText(bean.getCoAddress());
                // tv_money_1 shows coPrice and tv_money_2 the freight; both are formatted by
                // StringUtil.getIsInteger, while the total below is computed from the raw strings.
                tv_money_1.setText("¥" + StringUtil.getIsInteger(bean.getCoPrice()));
                coFreightPrice = bean.getCoFreightPrice();
                tv_money_2.setText("¥" + StringUtil.getIsInteger(bean.getCoFreightPrice()));
                mTvNote.setText(bean.getNote());
                // The voucher row appears only for a non-blank, positive amount, and only then is
                // mVoucherAmount replaced; parseDouble throws on a non-numeric value.
                if (!StringUtil.isBlank(bean.getVoucherAmount())&&(Double.parseDouble(bean.getVoucherAmount())>0)){
                    group_voucherAmount.setVisibility(View.VISIBLE);
                    mVoucherAmount=bean.getVoucherAmount();
                    tv_money_voucherAmount.setText("-¥"+bean.getVoucherAmount());
                }else {
                    group_voucherAmount.setVisibility(View.GONE);
                }
                // Visibility is reset on every item, so the coupon row ends up matching the last
                // item only: types "5","0" hide it, "0","5" show it.
                for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                    if (ordeDetailsListBean.getActivityProductType().equals("5")) {
                        group_conpon.setVisibility(View.VISIBLE);
                    } else {
                        group_conpon.setVisibility(View.GONE);
                    }
                }
                // Any non-empty coupon price updates the text and coupon; the row's visibility
                // comes only from the loop above.
                if (answer.getResult().getCouponPrice()!=null&&!answer.getResult().getCouponPrice().equals("")){
                    tv_money_conpon.setText("-¥"+answer.getResult().getCouponPrice());
                    coupon=answer.getResult().getCouponPrice();
                }
                // Each item of activity type "4" recomputes reduction, so with several such items
                // the last one's value is kept, not their sum.
                for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                    if (ordeDetailsListBean.getActivityProductType().equals("4")) {
                        try {
                            // reduction = quantity × (activity price − seckill price); for 2 items
                            // at 30.00 and 25.00 that is 2 × 5.0 = 10.0. A NumberFormatException
                            // skips this item and leaves the row hidden.
                            reduction = NumberFormateTool.mul(Integer.toString(ordeDetailsListBean.getCodNumber()), Double.toString(NumberFormateTool.sub(ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getSeckillPrice())));
                            // A zero reduction also resets mVoucherAmount to "0", so the total
                            // below then ignores any voucher amount set above.
                            if (reduction==0){
                                mVoucherAmount="0";
                            }
                            tv_money_4.setText("-¥" + reduction);
                            layout_money_4.setVisibility(View.VISIBLE);
                            Log.e("价格", "活动价格 " + ordeDetailsListBean.getActivityPrice() + "普通价格" + ordeDetailsListBean.getCodPrice());
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                }
                //订单价格减去直降优惠的金额，还有优惠券的金额
                double v = NumberFormateTool.sub(NumberFormateTool.add(bean.getCoPrice(), bean.getCoFreightPrice()), reduction);

                // Total = coPrice + freight − reduction − coupon − voucher, using
                // NumberFormateTool's add and sub; e.g. 100 + 10 − 10 − 20 − 0 gives 80. This text
                // is later sent as totalPrices when requesting an invoice.
                tv_money_3.setText("¥" + NumberFormateTool.sub("" + NumberFormateTool.sub(v + "", coupon + ""),mVoucherAmount));
                Log.e("价格", "活动价格 " + bean.getCoPrice());
                tv_order_number.setText(bean.getCoOrderNumber());
                tv_order_time.setText(TimeUtil.getTimeStringType(bean.getCoCreateDate(), "yyyy-MM-dd HH:mm"));

                // Pay type "0" gets a literal label, "1" to "3" string resources, and any other
                // value an empty text.
                if (bean.getCoPayType().equals("0")) {
                    tv_payment_method.setText("未支付");
                } else if (bean.getCoPayType().equals("1")) {
                    tv_payment_method.setText(R.string.multilingual_make_sure_order_18);
                } else if (bean.getCoPayType().equals("2")) {
                    tv_payment_method.setText(R.string.multilingual_make_sure_order_17);
                } else if (bean.getCoPayType().equals("3")) {
                    tv_payment_method.setText(R.string.multilingual_make_sure_order_19);
                } else {
                    tv_payment_method.setText("");
                }

                // Status is set before the new data so the adapter draws items with the current
                // order state.
                adapter.setStatus(bean.getCoOrderStatus());
                adapter.setNewData(bean.getOrdeDetailsList());

                // Each status branch sets the state label and the visibility and text of the two
                // bottom buttons; onClick must stay in step with these branches, since it chooses
                // actions from the same codes. Exceptions here are swallowed, leaving views as far
                // as the branch got.
                try {
                    // Status "5": only the left button, which opens the refund details.
                    if (bean.getCoOrderStatus().equals("5")) {
                        btn_left.setVisibility(View.VISIBLE);
                        btn_right.setVisibility(View.GONE);
                        refund_content.setVisibility(View.GONE);
                        order_state.setText(R.string.multilingual_Order_10);
                        btn_left.setText(R.string.multilingual_Order_25);
                    } else if (bean.getCoOrderStatus().equals("0")) {
                        order_state.setText(R.string.multilingual_Order_3);
                        btn_left.setVisibility(View.VISIBLE);
                        btn_right.setVisibility(View.VISIBLE);
                        refund_content.setVisibility(View.GONE);
                        btn_left.setText(R.string.multilingual_Order_11);
                        btn_right.setText(R.string.multilingual_Order_12);
                    } else if (bean.getCoOrderStatus().equals("1")) {
                        if ("1".equals(bean.getCrCheckStatus())) {
                            refund_content.setText(R.string.multilingual_Order_17);
                            btn_left.setVisibility(View.GONE);
                            btn_right.setVisibility(View.GONE);
                            refund_content.setVisibility(View.VISIBLE);
                        } else if ("2".equals(bean.getCrCheckStatus())) {
                            refund_content.setText(R.string.multilingual_Order_18);
                            btn_left.setVisibility(View.VISIBLE);
                            btn_right.setVisibility(View.GONE);
                            refund_content.setVisibility(View.VISIBLE);
                        } else {
                            btn_left.setVisibility(View.VISIBLE);
                            btn_right.setVisibility(View.GONE);
                            mBtnAddress.setVisibility(View.VISIBLE);
                            btn_left.setTextColor(getResources().getColor(R.color.newMainColor));
                            btn_left.setBackground(getResources().getDrawable(R.drawable.new_main_color_bg5));
                            mBtnAddress.setText(R.string.multilingual_Order_44);
                            refund_content.setVisibility(View.GONE);
                        }
                        order_state.setText(R.string.multilingual_Order_4);
                        btn_left.setText(R.string.multilingual_Order_15);
                    } else if (bean.getCoOrderStatus().equals("2")) {
                        order_state.setText(R.string.multilingual_Order_5);
                        btn_left.setVisibility(View.VISIBLE);
                        btn_right.setVisibility(View.VISIBLE);
                        refund_content.setVisibility(View.GONE);
                        btn_left.setText(R.string.multilingual_Order_19);
                        btn_right.setText(R.string.multilingual_Order_20);
                    } else if (bean.getCoOrderStatus().equals("3")) {
                        order_state.setText(R.string.multilingual_Order_6);
                        btn_left.setVisibility(View.VISIBLE);
                        refund_content.setVisibility(View.GONE);
                        btn_right.setVisibility(View.VISIBLE);
                        btn_right.setText(R.string.Once_again_buy);
                        if ("1".equals(bean.getCoInvoiceStatus())){
                            btn_left.setText(R.string.multilingual_invoice_33);
                        }else {
                            btn_left.setText(R.string.multilingual_invoice_34);
                        }
                    } else if (bean.getCoOrderStatus().equals("4")) {
                        order_state.setText(R.string.multilingual_Order_7);
                        btn_left.setVisibility(View.GONE);
                        btn_right.setVisibility(View.VISIBLE);
                        refund_content.setVisibility(View.GONE);
                        btn_right.setText(R.string.Once_again_buy);
                    } else if (bean.getCoOrderStatus().equals("6")) {
                        order_state.setText(R.string.Closed);
                        btn_left.setVisibility(View.VISIBLE);
                        if ("1".equals(bean.getCoInvoiceStatus())){
                            btn_left.setText(R.string.multilingual_invoice_33);
                        }else {
                            btn_left.setVisibility(View.GONE);
                        }
                        btn_right.setVisibility(View.VISIBLE);
                        refund_content.setVisibility(View.GONE);
                        btn_right.setText(R.string.Once_again_buy);
                    } else if (bean.getCoOrderStatus().equals("7")) {
                        order_state.setText(R.string.LanShou);
                        mFunction.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Reused by invoiceSerialNum to open the invoice viewer.
     */
    private Intent intent;

    /**
     * Starts this screen for an order without a position, so mPosition becomes -1.
     */
    public static void startActivity(Context mContext, String order_id) {
        Intent intent = new Intent(mContext, ShoppingOrderDetailsActivity.class);
        intent.putExtra("order_id", order_id);
        mContext.startActivity(intent);
    }

    /**
     * Starts this screen with a list position, later passed on to UpAddressActivity.
     */
    public static void startActivity(Context mContext, String order_id, int position) {
        Intent intent = new Intent(mContext, ShoppingOrderDetailsActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Ignores fast repeats, clicks before the first successful load (bean null) and a blank
        // order id; every branch below relies on bean being set.
        if (ButtonUtils.isFastDoubleClick(v.getId()) || bean == null || StringUtil.isBlank(order_id)) return;
        switch (v.getId()) {
            case R.id.btn_address:
                // Edits the delivery address; the button is only shown for status "1" orders
                // without a refund check status.
                UpAddressActivity.startActivity(this, order_id, bean.getAddressId(), mPosition);
                break;
            case R.id.btn_left:
                // Left button actions mirror the labels set in getOrders: "6" views the invoice
                // only when one exists, "5" opens refund details.
                if (bean.getCoOrderStatus().equals("6")) {
                    if ("1".equals(bean.getCoInvoiceStatus())){
                        invoiceSerialNum();
                    }
                }else if (bean.getCoOrderStatus().equals("5")) {
                    RefundDetailsActivity.startActivity(mContext, order_id);
                } else if (bean.getCoOrderStatus().equals("3")) {
                    if ("1".equals(bean.getCoInvoiceStatus())){
                        invoiceSerialNum();
                    }else {
                        Intent intent = new Intent(ShoppingOrderDetailsActivity.this, IssueanInvoiceActivity.class);
                        intent.putExtra("CommodityOrderId", order_id);
                        intent.putExtra("type", "2");
                        intent.putExtra("totalPrices", tv_money_3.getText().toString());
                        startActivity(intent);
                    }
                } else if (bean.getCoOrderStatus().equals("0")) {
                    // Status "0": reason type "1" makes the picker's choice cancel the order.
                    goods_order_reason_list(order_id, v, "1");
                } else if (bean.getCoOrderStatus().equals("1")) {
                    // Status "1": the refund request is sent only when the dialog reports button
                    // 1.
                    new NewPromptDialog(mContext, R.string.multilingual_Order_16, new NewPromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String string, int button) {
                            if (button == 1) {
                                saveReturnInformation(order_id);
                            }
                        }
                    }).showDialog();
                } else if (bean.getCoOrderStatus().equals("2")) {

                    // Several transport numbers come comma-separated; the user picks one from a
                    // popup, which opens the same logistics screen as the single-number path.
                    if (bean.getTransportNumber().contains(",")) {
                        SingleSelectorPopupWindow popupWindow = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
                            @Override
                            public void onChoose(String string, int position) {
                                Intent intent = new Intent(mContext, NewLogisticsActivity.class);
                                intent.putExtra("transportNumber", string);
                                intent.putExtra("orderId", order_id);
                                intent.putExtra("expressageCode", bean.getExpressageCode());
                                startActivity(intent);
                            }
                        });
                        ArrayList<String> list = (ArrayList<String>) StringUtil.getSplit(bean.getTransportNumber());
                        popupWindow.setList(list);
                        popupWindow.show(btn_left);
                        popupWindow.setWheelViewColor(mContext.getResources().getColor(R.color.black));
                        popupWindow.setButtonText("取消", getResources().getColor(R.color.gray99), "确认", getResources().getColor(R.color.newMainColor));
                    } else {
                        Intent intent = new Intent(mContext, NewLogisticsActivity.class);
                        intent.putExtra("transportNumber", bean.getTransportNumber());
                        intent.putExtra("orderId", order_id);
                        intent.putExtra("expressageCode", bean.getExpressageCode());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_right:
                // Right button on an unpaid order: rebuilds the order's items for the matching pay
                // screen so the existing order can be paid.
                if (bean.getCoOrderStatus().equals("0")) {
                    boolean isActivity = false;
                    mType = "0";
                    // Activity types "2" and "3" are swapped and others kept; the last non-"0"
                    // item sets mType. Items "0","2" give mType "3" and isActivity true.
                    for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                        if (!ordeDetailsListBean.getActivityProductType().equals("0")) {
                            if (ordeDetailsListBean.getActivityProductType().equals("2")) {
                                mType = "3";
                            } else if (ordeDetailsListBean.getActivityProductType().equals("3")) {
                                mType = "2";
                            } else {
                                mType = ordeDetailsListBean.getActivityProductType();
                            }
                            isActivity = true;
                        }
                    }
                    if (isActivity) {
                        NewShoppingCart cart = null;
                        ArrayList<GetProductInfoByActivityId.ResultBean.GiftListBean> giftList = new ArrayList<>();

                        // A single item becomes the cart; types "1","2","3" and "6" price it at
                        // codPrice, all others at activityPrice.
                        if (bean.getOrdeDetailsList().size() == 1) {
                            for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                                if (mType.equals("1") || mType.equals("2") || mType.equals("3") || mType.equals("6")) {
                                    cart = new NewShoppingCart(ordeDetailsListBean.getCommodityId(), ordeDetailsListBean.getProductId(), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(),
                                            ordeDetailsListBean.getCommodityWarehouseId(), ordeDetailsListBean.getCodPrice(), ordeDetailsListBean.getCodNumber(), ordeDetailsListBean.getCodCommodityParameterContent(), false, false);
                                } else {
                                    cart = new NewShoppingCart(ordeDetailsListBean.getCommodityId(), ordeDetailsListBean.getProductId(), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(),
                                            ordeDetailsListBean.getCommodityWarehouseId(), ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getCodNumber(), ordeDetailsListBean.getCodCommodityParameterContent(), false, false);
                                }
                            }
                        } else {
                            // With several items, type "0" items become the cart (the last one is
                            // kept) and every other item becomes a gift priced at both activity
                            // and list price.
                            for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                                if (ordeDetailsListBean.getActivityProductType().equals("0")) {
                                    cart = new NewShoppingCart(ordeDetailsListBean.getCommodityId(), ordeDetailsListBean.getProductId(), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(),
                                            ordeDetailsListBean.getCommodityWarehouseId(), ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getCodNumber(), ordeDetailsListBean.getCodCommodityParameterContent(), false, false);
                                } else {
                                    giftList.add(new GetProductInfoByActivityId.ResultBean.GiftListBean(ordeDetailsListBean.getProductId(), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(), ordeDetailsListBean.getCodCommodityParameterContent(), ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getCodPrice()));
                                }
                            }
                        }

                        // mType "5" and "7" go to the coupon pay screen with every item;
                        // Integer.parseInt requires each productId to be numeric or the click
                        // throws.
                        if (mType.equals("5")) {
                            ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean> productList = new ArrayList<>();
                            for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                                productList.add(new ConponOldeLIstBean.ResultBean.ProductListBean(Integer.parseInt(ordeDetailsListBean.getProductId()), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(), ordeDetailsListBean.getCodCommodityParameterContent(), ordeDetailsListBean.getCodStatus(), ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getCodNumber(), true));
                            }
                            ConponpayActivity.startActivity(mContext, order_id, productList, bean.getActivityId() + "", bean.getCouponPrice(), "5", coFreightPrice);
                        } else if (mType.equals("7")) {
                            ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean> productListBeans = new ArrayList<>();
                            for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                                if (ordeDetailsListBean.getActivityProductType().equals("7")) {
                                    // In a type "7" order, type "7" items get the extra "2"
                                    // argument; the rest use the shorter constructor.
                                    ConponOldeLIstBean.ResultBean.ProductListBean listBean = new ConponOldeLIstBean.ResultBean.ProductListBean(Integer.parseInt(ordeDetailsListBean.getProductId()), ordeDetailsListBean.getProductUrl(),
                                            ordeDetailsListBean.getCodTitle(), ordeDetailsListBean.getCodCommodityParameterContent(), ordeDetailsListBean.getCodStatus(), ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getCodNumber(), true, "2");
                                    productListBeans.add(listBean);
                                } else {
                                    productListBeans.add(new ConponOldeLIstBean.ResultBean.ProductListBean(Integer.parseInt(ordeDetailsListBean.getProductId()), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(), ordeDetailsListBean.getCodCommodityParameterContent(), ordeDetailsListBean.getCodStatus(), ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getCodNumber(), true));
                                }
                            }

                            ConponpayActivity.startActivity(mContext, order_id, productListBeans, bean.getActivityId() + "", bean.getCouponPrice(), "7", coFreightPrice);
                        } else {
                            // Other activity types use the activity pay screen with the cart and
                            // gift list built above.
                            ActivityShoppingPayActivity.startActivity(mContext, order_id, mType, bean.getActivityId(), cart, giftList, coFreightPrice);
                        }

                    } else {
                        // Without activity items, every line becomes a cart entry at its activity
                        // price and goes to the normal pay screen with type "1" and this order id.
                        ArrayList<NewShoppingCart> list = new ArrayList<>();
                        for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                            list.add(new NewShoppingCart(ordeDetailsListBean.getCommodityId(), ordeDetailsListBean.getProductId(), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(),
                                    ordeDetailsListBean.getCommodityWarehouseId(), ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getCodNumber(), ordeDetailsListBean.getCodCommodityParameterContent(), false, false));
                        }
                        ShoppingPayActivity.startActivity(mContext, order_id, "1", list, coFreightPrice, "");
                    }
                } else if (bean.getCoOrderStatus().equals("2")) {

                    // Status "2": receipt is confirmed only when the dialog reports button 1.
                    new NewPromptDialog(mContext, R.string.multilingual_Order_21, new NewPromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String string, int button) {
                            if (button == 1) {
                                confirmReceipt(order_id);
                            }
                        }
                    }).showDialog();
                } else if (bean.getCoOrderStatus().equals("3") || bean.getCoOrderStatus().equals("4") || bean.getCoOrderStatus().equals("6")) {
                    String type = "0";
                    // Same type mapping as the unpaid branch: "2" and "3" swap, other non-"0"
                    // types pass through, the last such item wins.
                    for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                        if (!ordeDetailsListBean.getActivityProductType().equals("0")) {
                            if (ordeDetailsListBean.getActivityProductType().equals("2")) {
                                type = "3";
                            } else if (ordeDetailsListBean.getActivityProductType().equals("3")) {
                                type = "2";
                            } else {
                                type = ordeDetailsListBean.getActivityProductType();
                            }
                        }
                    }

                    ArrayList<NewShoppingCart> list = new ArrayList<>();
                    // A single item is added at codPrice; with several, only type "0" items are
                    // added, so activity items and gifts are left out.
                    if (bean.getOrdeDetailsList().size() == 1) {
                        for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                            list.add(new NewShoppingCart(ordeDetailsListBean.getCommodityId(), ordeDetailsListBean.getProductId(), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(),
                                    ordeDetailsListBean.getCommodityWarehouseId(), ordeDetailsListBean.getCodPrice(), ordeDetailsListBean.getCodNumber(), ordeDetailsListBean.getCodCommodityParameterContent(), false, false));
                        }
                    } else {
                        for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                            if (ordeDetailsListBean.getActivityProductType().equals("0")) {
                                list.add(new NewShoppingCart(ordeDetailsListBean.getCommodityId(), ordeDetailsListBean.getProductId(), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(),
                                        ordeDetailsListBean.getCommodityWarehouseId(), ordeDetailsListBean.getCodPrice(), ordeDetailsListBean.getCodNumber(), ordeDetailsListBean.getCodCommodityParameterContent(), false, false));
                            }
                        }
                    }

                    if (type.equals("7")) {
                        // Type "7" uses the seven-argument starter with "7" passed in addition.
                        ShoppingPayActivity.startActivity(mContext, "", "1", list, "", "7", "");
                    } else if (type.equals("6")) {
                        // Type "6" rebuilds the list from the same items but priced at
                        // activityPrice instead of codPrice.
                        ArrayList<NewShoppingCart> newlist = new ArrayList<>();
                        if (bean.getOrdeDetailsList().size() == 1) {
                            for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                                newlist.add(new NewShoppingCart(ordeDetailsListBean.getCommodityId(), ordeDetailsListBean.getProductId(), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(),
                                        ordeDetailsListBean.getCommodityWarehouseId(), ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getCodNumber(), ordeDetailsListBean.getCodCommodityParameterContent(), false, false));
                            }
                        } else {
                            for (OrdeDetailsListBean ordeDetailsListBean : bean.getOrdeDetailsList()) {
                                if (ordeDetailsListBean.getActivityProductType().equals("0")) {
                                    newlist.add(new NewShoppingCart(ordeDetailsListBean.getCommodityId(), ordeDetailsListBean.getProductId(), ordeDetailsListBean.getProductUrl(), ordeDetailsListBean.getCodTitle(),
                                            ordeDetailsListBean.getCommodityWarehouseId(), ordeDetailsListBean.getActivityPrice(), ordeDetailsListBean.getCodNumber(), ordeDetailsListBean.getCodCommodityParameterContent(), false, false));
                                }
                            }
                        }
                        ShoppingPayActivity.startActivity(mContext, "", "1", newlist, "", "");
                    } else {
                        ShoppingPayActivity.startActivity(mContext, "", "1", list, "", "");
                    }
                }
                break;
        }
    }


    /**
     * Posts the order id to the invoice endpoint; code "0" with a non-blank path opens
     * ViewInvoiceActivity on that path, another code shows the server message, and a null response
     * does nothing.
     */
    private void invoiceSerialNum() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", order_id);
        NovateUtils.getInstance().Post2(mContext, Url.invoiceSerialNum.getUrl(), hashMap, new NovateUtils.setRequestReturn<InvoiceSerialNum>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(InvoiceSerialNum entity) {
                if (entity != null) {
                    if (entity.getCode().equals("0")) {
                        if (!StringUtil.isBlank(entity.getResult().getPath())) {
                            intent = new Intent(mContext, ViewInvoiceActivity.class);
                            intent.putExtra("path", entity.getResult().getPath());
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.Toast(mContext, entity.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmReceipt(String commodityOrderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commodityOrderId", commodityOrderId);
        // On success shows a toast and reloads, so the status and buttons switch to the next state
        // from the server.
        NovateUtils.getInstance().Post2(mContext, Url.confirmReceipt.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {

            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer entity) {
                ToastUtils.Toast(mContext, "确认收货成功");
                getOrders();
            }
        });
    }


    /**
     * 申请退款
     */
    private void saveReturnInformation(String commodityOrderId) {
        HashMap<String, Object> map = new HashMap<>();
        // Needs a logged-in user from JmmConfig; the refund is requested with that user id and the
        // order id, then the order is reloaded.
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("commodityOrderId", commodityOrderId);
        NovateUtils.getInstance().Post2(mContext, Url.saveReturnInformation.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {

            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer entity) {
                ToastUtils.Toast(mContext, "申请退款成功");
                getOrders();
            }
        });
    }


    //弹出列表
    private void goods_order_reason_list(String order_id, View view, String type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("rcType", type);
        NovateUtils.getInstance().Post2(mContext, Url.get_resion_list.getUrl(), hashMap, new NovateUtils.setRequestReturn<GetResionList>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetResionList answer) {
                if (answer == null) return;
                if (answer.getCode().equals("0")) {
                    List<GetResionList.ResultBean> list = answer.getResult();
                    if (list.size() > 0) {
                        ArrayList<String> lists = new ArrayList<>();
                        lists.clear();
                        for (GetResionList.ResultBean bean1 : list) {
                            lists.add(bean1.getRcContent());
                        }
                        SingleSelectorPopupWindow popupWindow = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
                            @Override
                            public void onChoose(String string, int position) {
                                // Only type "1" acts on a choice: it cancels using the order id
                                // alone, so which reason was picked is not sent.
                                if (type.equals("1")) {
                                    cancel_order(order_id);
                                }
                            }
                        });
                        popupWindow.setList(lists);
                        popupWindow.setWheelViewColor(mContext.getResources().getColor(R.color.black));
                        popupWindow.setButtonText(getString(R.string.multilingual_Order_13), mContext.getResources().getColor(R.color.black), getString(R.string.multilingual_Order_14), mContext.getResources().getColor(R.color.black));
                        popupWindow.show(view);
                    }
                } else {
                    ToastUtils.Toast(mContext, answer.getMsg());
                }
            }
        });
    }

    //取消订单
    private void cancel_order(String order_id) {
        // Cancels by coOrderId, then reloads so the cancelled state and its buttons come from the
        // server.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coOrderId", order_id);
        NovateUtils.getInstance().Post2(mContext, Url.cancel_order.getUrl(), hashMap, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                ToastUtils.Toast(mContext, "取消订单成功");
                getOrders();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 120, the after-sale screen started from an
        // item row, triggers a reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 120) {
                getOrders();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.ShoppingOrderDetailsActivity mRanger) {
        // Type "1" marks the invoice as issued locally and relabels the left button without a
        // request, so a later left click fetches the invoice; type "2" reloads the whole order.
        if (mRanger.type.equals("1")) {
            btn_left.setVisibility(View.VISIBLE);
            bean.setCoInvoiceStatus("1");
            btn_left.setText(R.string.multilingual_invoice_33);
        }else if (mRanger.type.equals("2")){
            getOrders();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy, matching the registration in findViews, so events stop reaching
        // a finished activity.
        if (RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().unregister(this);
        }
    }
}
