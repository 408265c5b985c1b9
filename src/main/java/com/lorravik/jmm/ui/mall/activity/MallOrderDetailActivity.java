/*
 * Shows one mall order line, loaded by the "orderId" intent extra, and runs the actions that fit
 * its state. findViews reads the id and binds the views, then initData calls getData. A successful
 * response goes to setData, which stores the order in goodsOrder and picks the status label and
 * bottom buttons from its status string. onClick branches on that same status and the fields set
 * by setData: it opens the payment, logistics, comment or cart screens, or fetches a reason list
 * before calling the cancel or refund endpoint. Each successful cancel, refund or receipt
 * confirmation reloads the order and posts a sticky RefreshEvent("3"), and a RefreshEvent("4")
 * received here also reloads.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.RoundedImageView;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.RefreshEvent;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.MallGoods;
import com.lorravik.jmm.greendao.greendao.MallGoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.mall.bean.GoodsOrderDetailDetail;
import com.lorravik.jmm.ui.mall.bean.GoodsOrderReasonList;
import com.lorravik.jmm.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both bottom buttons register this activity as their click listener, and onClick tells them apart
 * by view id.
 */
public class MallOrderDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Sent as goodsOrderDetailId to the detail, cancel, refund and confirm endpoints; onEvent
     * skips its reload while this is blank.
     */
    private String orderId;
    /**
     * greenDAO access to local MallGoods rows, matched by user id and goods id in isEcho and
     * updateAdd_count.
     */
    private MallGoodsDao mDao;
    private TextView tv_name,tv_phone,tv_address,order_time,order_state,good_name,good_price,goods_count,tv_1,tv_2,tv_3,tv_4;
    private RoundedImageView good_pic;
    private TextView order_no,order_createtime,order_pay_type;
    private TextView btn_right,btn_left;
    private RelativeLayout rl_bottom;
    /**
     * Holds the latest reason selector; each successful reason-list response replaces it.
     */
    private SingleSelectorPopupWindow popupWindow;
    /**
     * Replaced by setData on every successful load; onClick reads its status, tracking numbers,
     * ids, price and count.
     */
    private GoodsOrderDetailDetail.ResultBean.GoodsOrderDetailBean goodsOrder;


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
    protected int setLayoutRes() {
        return R.layout.activity_mall_order_detail;
    }

    @Override
    protected void findViews() {
        // MallPayCallbackActivity launches this screen with the same "orderId" extra.
        orderId = getIntent().getStringExtra("orderId");
        mDao = App.getApplication().getMallGoodsDao();
        tv_name = findViewById(R.id.tv_name);
        tv_phone =  findViewById(R.id.tv_phone);
        tv_address =findViewById(R.id.tv_address);
        order_time = findViewById(R.id.order_time);
        order_state = findViewById(R.id.order_state);
        good_name = findViewById(R.id.good_name);
        good_price = findViewById(R.id.good_price);
        goods_count =findViewById(R.id.goods_count);
        good_pic =findViewById(R.id.good_pic);

        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 =findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        order_no = findViewById(R.id.order_no);
        order_createtime =findViewById(R.id.order_createtime);
        order_pay_type = findViewById(R.id.order_pay_type);
        btn_right = findViewById(R.id.btn_right);
        btn_left =findViewById(R.id.btn_left);
        rl_bottom = findViewById(R.id.rl_bottom);


        // The same two buttons change meaning with the order status, so their text and visibility
        // are set later in setData.
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The first load starts here; later loads come from successful actions and from onEvent.
        getData();
    }



    /**
     * 网络请求获取订单详情
     */
    private void getData() {
        // On code "0" the result goes to setData, any other code toasts the server message, and a
        // transport error toasts the exception message; a null response does nothing.
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("goodsOrderDetailId", orderId);

        NovateUtils.getInstance().Post(mContext, Url.goods_order_detail_detail.getUrl(), params, new NovateUtils.setRequestReturn<GoodsOrderDetailDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GoodsOrderDetailDetail mApixianSuce) {
                if (mApixianSuce != null) {
                    // "0" is treated as success by every endpoint this class calls.
                    if (mApixianSuce.getCode().equals("0")) {
                        setData(mApixianSuce.getResult());
                    } else {
                        ToastUtils.Toast(mContext, mApixianSuce.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Expects result to carry both an address and an order detail; every view is filled from these
     * two objects.
     */
    private void setData(GoodsOrderDetailDetail.ResultBean result) {
        goodsOrder = result.getGoodsOrderDetail();
        GoodsOrderDetailDetail.ResultBean.AddressBean address = result.getAddress();
        tv_name.setText(address.getName());
        tv_phone.setText(address.getPhone());
        // Joins province, city, area and street with single spaces, e.g. "A B C D".
        tv_address.setText(address.getProvinceName() +" "+address.getCityName() +" "+address.getAreaName() +" "+address.getAddress());
        // The header date is set only when the creation date is non-blank; otherwise the layout
        // text stays.
        if(!StringUtil.isBlank(goodsOrder.getCreate_date())){
            order_time.setText(StringUtil.getStrTimeNYR(goodsOrder.getCreate_date()));
        }


        // Status "0" (the awaiting-payment label) shows both buttons: cancel on the left, pay on
        // the right, matching onClick's status "0" branches.
        if(goodsOrder.getStatus().equals("0")){
            order_state.setText("▪待付款");
            rl_bottom.setVisibility(View.VISIBLE);
            btn_left.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            btn_left.setText("取消订单");
            btn_right.setText("去付款");

        }else if(goodsOrder.getStatus().equals("1")){
            order_state.setText("▪待发货");
            // While awaiting shipment, only type "1" orders get a refund button; every other type
            // hides the whole bar.
            if(goodsOrder.getType().equals("1")){
                rl_bottom.setVisibility(View.VISIBLE);
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility( View.VISIBLE);
                btn_right.setText("申请退款");
            }else {
                rl_bottom.setVisibility(View.GONE);
            }

        }else if(goodsOrder.getStatus().equals("2")){
            // Status "2" (awaiting receipt): the left button tracks logistics and the right one
            // confirms receipt.
            order_state.setText("▪待收货");
            rl_bottom.setVisibility(View.VISIBLE);
            btn_left.setVisibility( View.VISIBLE);
            btn_right.setVisibility( View.VISIBLE);
            btn_right.setText("确认收货");
            btn_left.setText("追踪物流");

        }else if(goodsOrder.getStatus().equals("3")){
            order_state.setText("▪已完成");
            // Completed type "1" orders show "evaluate" when goods_evaluate_id is blank and "view
            // evaluation" otherwise; onClick opens the same comments screen for both and passes
            // that id along.
            if(goodsOrder.getType().equals("1")){
                rl_bottom.setVisibility(View.VISIBLE);
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility( View.VISIBLE);
                if(StringUtil.isBlank(goodsOrder.getGoods_evaluate_id())){
                    btn_right.setText("评价");
                }else {
                    btn_right.setText("查看评价");
                }
            }else {
                rl_bottom.setVisibility(View.GONE);
            }


        }else if(goodsOrder.getStatus().equals("4")){
            // Cancelled orders offer re-buy, which onClick routes to updateAdd_count with the
            // original quantity.
            order_state.setText("▪已取消");
            rl_bottom.setVisibility(View.VISIBLE);
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility( View.VISIBLE);
            btn_right.setText("再次购买");

        }else if(goodsOrder.getStatus().equals("5")){
            // Statuses "5" and "6" hide the bar; any other unlisted status leaves the label and
            // bar as they already were.
            order_state.setText("▪已退款");
            rl_bottom.setVisibility(View.GONE);

        }else if(goodsOrder.getStatus().equals("6")){
            order_state.setText("▪退款中");
            rl_bottom.setVisibility(View.GONE);

        }
        // Price and count are shown with a currency sign and an "X" prefix, e.g. price 9.9 and
        // count 2 give "￥9.9" and "X2".
        good_name.setText(goodsOrder.getGoods_name());
        good_price.setText("￥"+goodsOrder.getPrice());
        goods_count.setText("X"+goodsOrder.getGoods_count());
        ImageLoaderUtils.loadUrl(mContext,goodsOrder.getCover_url(),good_pic);

        tv_1.setText("￥"+goodsOrder.getGoods_total_price());
        tv_2.setText("￥"+goodsOrder.getFreight_price());
        // Both branches show the same sum; only the caption changes between amount due (status
        // "0") and amount paid.
        if(goodsOrder.getStatus().equals("0")){
            tv_3.setText("￥"+goodsOrder.getSum_total_price());
            tv_4.setText("应付总额");
        }else {
            tv_4.setText("已付总额");
            tv_3.setText("￥"+goodsOrder.getSum_total_price());
        }
        order_no.setText("订单编号:"+goodsOrder.getOrder_sn());
        order_createtime.setText("下单时间:"+ TimeUtil.getTimeStringType(goodsOrder.getCreate_date(),"yyyy-MM-dd HH:mm"));
        // pay_type "0", "1" and "2" map to unpaid, WeChat and Alipay; any other value leaves the
        // text unchanged.
        if(goodsOrder.getPay_type().equals("0")){
            order_pay_type.setText("支付方式:未支付");
        }else if(goodsOrder.getPay_type().equals("1")){
            order_pay_type.setText("支付方式:微信");
        }else if(goodsOrder.getPay_type().equals("2")){
            order_pay_type.setText("支付方式:支付宝");
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left://取消订单或者追踪物流
                // A tap is ignored while ButtonUtils.isFastDoubleClick() reports true, so a double
                // tap sends only one request.
                if (!ButtonUtils.isFastDoubleClick()) {
                    if(goodsOrder.getStatus().equals("0")){
                        // Reason-list type "1" selects cancellation, and the chosen reason then
                        // goes to cancel_goods_order_detail.
                        goods_order_reason_list(orderId,view,"1");
                    }else if(goodsOrder.getStatus().equals("2")){
                        // Several tracking numbers arrive comma-separated: "A,B" gives a two-item
                        // picker whose choice becomes expressNum, while a single number is passed
                        // straight to the logistics screen.
                        if(goodsOrder.getGoods_order_expresses().contains(",")){
                            final SingleSelectorPopupWindow singleSelectorPopupWindow = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
                                @Override
                                public void onChoose(String value, int position) {
                                    Intent intent=new Intent(mContext, MallLogisticsActivity.class);
                                    intent.putExtra("orderId",orderId);
                                    intent.putExtra("expressNum",value);
                                    startActivity(intent);
                                }
                            });
                            // The cast needs getSplit to return an ArrayList at runtime; any other
                            // List type throws ClassCastException here.
                            singleSelectorPopupWindow.setList((ArrayList<String>) StringUtil.getSplit(goodsOrder.getGoods_order_expresses()));
                            singleSelectorPopupWindow.show(view);
                        }else {
                            Intent intent=new Intent(mContext, MallLogisticsActivity.class);
                            intent.putExtra("orderId",orderId);
                            intent.putExtra("expressNum",goodsOrder.getGoods_order_expresses());
                            startActivity(intent);
                        }

                    }

                }
                break;
            case R.id.btn_right://去付款或者申请退款或者确认收货
                if (!ButtonUtils.isFastDoubleClick()) {

                    if(goodsOrder.getStatus().equals("0")){
                        // The payment screen receives the order id, the order total as "price" and
                        // the fixed type "2".
                        Intent intent = new Intent(mContext, MallPaymentActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("price",goodsOrder.getSum_total_price());
                        intent.putExtra("type","2");
                        startActivity(intent);
                    }else if(goodsOrder.getStatus().equals("1")){
                        // Reason-list type "2" selects refunds, and the chosen reason then goes to
                        // applyRefund.
                        goods_order_reason_list(orderId,view,"2");
                    }else if(goodsOrder.getStatus().equals("2")){

                        new PromptDialog(mContext, "请确定已收到货物？", new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String s, int postion) {
                                // Only dialog position 1 confirms receipt; position 0 closes
                                // without a request.
                                switch (postion) {
                                    case 0:
                                        break;

                                    case 1:
                                        confirmGoods(orderId);
                                        break;
                                }
                            }
                        }).showDialog();

                    }else if(goodsOrder.getStatus().equals("3")) {

                        Intent intent = new Intent(mContext, MallCommentsActivity.class);
                        // The comments screen gets goods_order_detail_id from the response, not
                        // the orderId field.
                        intent.putExtra("orderId", goodsOrder.getGoods_order_detail_id());
                        intent.putExtra("goods_evaluate_id", goodsOrder.getGoods_evaluate_id());
                        intent.putExtra("cover_url", goodsOrder.getCover_url());
                        startActivity(intent);
                    }else if(goodsOrder.getStatus().equals("4")){
                        updateAdd_count(goodsOrder,goodsOrder.getGoods_count());
                    }

                }
                break;
        }
    }

    /**
     * 更新添加购物车数量
     */
    private void updateAdd_count(GoodsOrderDetailDetail.ResultBean.GoodsOrderDetailBean goodsOrder, int addcount) {

        //添加到购物车
        MallGoods mallgoods;
        // Merges the order into the local rows: an existing row for this user and goods id gains
        // the quantity (add_count 2 plus an order of 3 gives 5); otherwise a new row is inserted.
        // Either way the cart screen opens next.
        boolean isEcho = isEcho(goodsOrder.getGoods_id());

        //更新数量
        if (isEcho) {
            // Uses the same filter as isEcho, which has just reported a match, so list.get(0) has
            // a row; only that first row is updated.
            List<MallGoods> list = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()),
                    MallGoodsDao.Properties.Goods_id.eq(goodsOrder.getGoods_id())).list();
            mallgoods = list.get(0);
            mallgoods.setAdd_count(mallgoods.getAdd_count() + addcount);
            mDao.update(mallgoods);
        }
        //添加商品到购物车
        else {
            mallgoods = new MallGoods();
            mallgoods.setGoods_id(goodsOrder.getGoods_id());
            // Re-bought goods are stored with isGifts "0", together with the order's name, price
            // and cover.
            mallgoods.setIsGifts("0");
            mallgoods.setGoods_name(goodsOrder.getGoods_name());
            mallgoods.setPrice(goodsOrder.getPrice());
            mallgoods.setCover_url(goodsOrder.getCover_url());
            mallgoods.setAdd_count(addcount);
            mallgoods.setUserId(JmmConfig.getUser().getUserId());
            mDao.insert(mallgoods);
        }
        ActivityUtils.switchTo((Activity) mContext, MallShopCartActivity.class);
    }

    /**
     * 是否存在该商品
     */
    private boolean isEcho(String goods_id) {
        // Returns true when at least one row for the current user has this goods id.
        List<MallGoods> list = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()),
                MallGoodsDao.Properties.Goods_id.eq(goods_id)).list();
        if (list.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Fetches the reasons for type "1" (cancel) or "2" (refund) and shows them in a popup anchored
     * to the tapped view. Picking one toasts the text and sends it to the matching endpoint.
     */
    private void goods_order_reason_list(final String orderId, final View v, final  String type) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type",type);
        NovateUtils.getInstance().Post(mContext, Url.goods_order_reason_list.getUrl(), params, new NovateUtils.setRequestReturn<GoodsOrderReasonList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GoodsOrderReasonList mApixianSuce) {
                if (mApixianSuce != null) {
                    if (mApixianSuce.getCode().equals("0")) {
                        List<GoodsOrderReasonList.ResultBean.GoodsOrderReasonListBean> reasons = mApixianSuce.getResult().getGoodsOrderReasonList();
                        // An empty reason list shows no popup and no message.
                        if (reasons.size() > 0) {
                            ArrayList<String> mlist = new ArrayList<>();
                            mlist.clear();
                            for (GoodsOrderReasonList.ResultBean.GoodsOrderReasonListBean bean : reasons) {
                                mlist.add(bean.getReason());
                            }
                            popupWindow = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
                                @Override
                                public void onChoose(String value, int position) {
                                    ToastUtils.Toast(mContext, value);
                                    // type and orderId are final so the popup listener can read
                                    // them when the user chooses later.
                                    if(type.equals("1")){
                                        cancel_goods_order_detail(value,orderId);
                                    }else if(type.equals("2")){
                                        applyRefund(value,orderId);
                                    }
                                }
                            });
                            popupWindow.setList(mlist);
                            popupWindow.show(v);
                        }

                    } else {
                        ToastUtils.Toast(mContext, mApixianSuce.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 订单取消
     */

    private void cancel_goods_order_detail(String reason,String orderId) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        // The chosen reason text is sent as is, together with the order id.
        params.put("goodsOrderDetailId",orderId);
        params.put("reason",reason);
        NovateUtils.getInstance().Post(mContext, Url.cancel_goods_order_detail.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer mApixianSuce) {
                if (mApixianSuce != null) {
                    if (mApixianSuce.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, "取消成功");
                        // Reloads this screen so the new status and buttons show, then posts a
                        // sticky RefreshEvent("3") for other subscribers.
                        getData();
                        EventBus.getDefault().postSticky(new RefreshEvent("3"));
                    } else {
                        ToastUtils.Toast(mContext, mApixianSuce.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 申请退款
     */

    private void applyRefund(String reason,String orderId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Same parameters as cancellation; on success the order is reloaded and the same event is
        // posted.
        params.put("goodsOrderDetailId",orderId);
        params.put("reason",reason);
        NovateUtils.getInstance().Post(mContext, Url.apply_refund.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer mApixianSuce) {
                if (mApixianSuce != null) {
                    if (mApixianSuce.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, "退款成功");
                        getData();
                        EventBus.getDefault().postSticky(new RefreshEvent("3"));
                    } else {
                        ToastUtils.Toast(mContext, mApixianSuce.getMsg());
                    }
                }
            }
        });
    }
    /**
     * 确认收货
     */

    private void confirmGoods(String orderId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Receipt confirmation sends only the order id; on success the order is reloaded and the
        // same event is posted.
        params.put("goodsOrderDetailId",orderId);
        NovateUtils.getInstance().Post(mContext, Url.confirm_receipt.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer mApixianSuce) {
                if (mApixianSuce != null) {
                    if (mApixianSuce.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, "确认收货成功");
                        getData();
                        EventBus.getDefault().postSticky(new RefreshEvent("3"));
                    } else {
                        ToastUtils.Toast(mContext, mApixianSuce.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sticky and on the main thread, so a RefreshEvent("4") posted before this subscriber
     * registered is still delivered, and getData starts from the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event.getRefreshtype().equals("4") && !StringUtil.isBlank(orderId)) {
            getData();
        }

    }
}
