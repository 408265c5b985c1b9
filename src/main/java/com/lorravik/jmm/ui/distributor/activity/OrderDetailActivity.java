/*
 * Shows one pick-goods order and lets the user act on it according to its status. initData reads
 * the order id from the intent and getData fetches the detail, which setData writes into the views
 * and keeps in orderBean. onClick reads that bean: the left button opens logistics tracking for
 * one mail number or a chosen one, and the right button confirms receipt or cancels after a
 * confirmation dialog. A successful action reloads the detail and posts a sticky RefreshEvent so
 * listening screens can refresh their order lists.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.RoundedImageView;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.RefreshEvent;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_type, tv_time, good_name, goods_count, good_price, tv_name, tv_phone;
    private TextView tv_address, tv_1, tv_2, tv_3, tv_4, btn_left, btn_right;
    private RelativeLayout rl_bottom;

    /**
     * Order id from the launching intent; reused by the reload after a confirm or cancel action.
     */
    private String orderId;
    /**
     * Latest order detail from the server; onClick reads its status and mail numbers, so it is
     * only available after a successful getData.
     */
    private OrderDetail.ResultBean.PickGoodsOrderBean orderBean;
    private RoundedImageView good_pic;

    @Override
    protected void findViews() {
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_time = (TextView) findViewById(R.id.tv_time);
        good_pic = (RoundedImageView) findViewById(R.id.good_pic);
        good_name = (TextView) findViewById(R.id.good_name);
        goods_count = (TextView) findViewById(R.id.goods_count);
        good_price = (TextView) findViewById(R.id.good_price);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        btn_left = (TextView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The caller must supply the order id under "orderId"; no fallback is provided.
        orderId = getIntent().getStringExtra("orderId");
        getData(orderId);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("订单详情");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_orderdetail;
    }

    /**
     * Fetches the order detail; only a response with code "0" updates the views, other codes show
     * the server message.
     */
    private void getData(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pickGoodsOrderId", orderId);
        NovateUtils.getInstance().Post(mContext, Url.pick_goods_order_detail.getUrl(), map,
                new NovateUtils.setRequestReturn<OrderDetail>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext,e.getMessage());
                    }

                    @Override
                    public void onNext(OrderDetail orderDetail) {
                        if (orderDetail!=null){
                            if (orderDetail.getCode().equals("0")){
                                setData(orderDetail.getResult().getPickGoodsOrder());
                            }else {
                                ToastUtils.Toast(mContext,orderDetail.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Fills the address line by joining province, city, area and street with spaces, and picks the
     * status label and bottom-bar buttons from the order status string.
     */
    private void setData(OrderDetail.ResultBean.PickGoodsOrderBean order) {
        orderBean = order;
        tv_name.setText(order.getSa_name());
        tv_phone.setText(order.getSa_phone());
        tv_address.setText(order.getSa_province_name()+" "+order.getSa_city_name()+" "+order.getSa_area_name()+" "+order.getSa_address());
        tv_time.setText(StringUtil.getStrTimeNYR(order.getPgo_update_date()));
        ImageLoaderUtils.loadUrl(mContext,order.getPic_cover(),good_pic);
        good_name.setText(order.getGi_name());
        goods_count.setText("X"+order.getPgo_number());
        good_price.setText("￥"+StringUtil.getIsInteger(order.getInteral_per_box()));

        // Status "0" and "4" show the same label, but only "4" shows the bottom bar, with a single
        // cancel button on the right.
        if (order.getPgo_pick_goods_order_status().equals("0")){
            rl_bottom.setVisibility(View.GONE);
            tv_type.setText("待发货");
        }else if (order.getPgo_pick_goods_order_status().equals("4")){
            rl_bottom.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            btn_left.setVisibility(View.GONE);
            btn_right.setText("取消订单");
            tv_type.setText("待发货");
        }else if (order.getPgo_pick_goods_order_status().equals("1")){
            rl_bottom.setVisibility(View.VISIBLE);
            btn_left.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            btn_left.setText("追踪物流");
            btn_right.setText("确认收货");
            tv_type.setText("待收货");
        }else if (order.getPgo_pick_goods_order_status().equals("2")){
            rl_bottom.setVisibility(View.GONE);
            tv_type.setText("已完成");
        }else if (order.getPgo_pick_goods_order_status().equals("3")){
            rl_bottom.setVisibility(View.GONE);
            tv_type.setText("已取消");
        }

        tv_1.setText("订单编号："+order.getPgo_order_sn());
        tv_2.setText("下单时间："+StringUtil.getStrTimeNYR(order.getPgo_create_date()));
        tv_3.setText("商品总额：￥"+StringUtil.getIsInteger(order.getPgo_order_count_price()));
        tv_4.setText(order.getPgo_remark());

    }

    /**
     * Confirms receipt for the current user; on code "0" it reloads the detail so the new status
     * redraws the buttons.
     */
    private void sure_receive_goods(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("pickGoodsOrderId", orderId);
        NovateUtils.getInstance().Post(mContext, Url.sure_receive_goods.getUrl(), map,
                new NovateUtils.setRequestReturn<AdoptAnswer>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext,e.getMessage());
                    }

                    @Override
                    public void onNext(AdoptAnswer answer) {
                        if (answer!=null){
                            if (answer.getCode().equals("0")){
                                ToastUtils.Toast(mContext,"确认收货成功");
                                getData(orderId);
                                // Sticky, so a subscriber registered after this point still
                                // receives the event.
                                EventBus.getDefault().postSticky(new RefreshEvent("1"));
                            }else {
                                ToastUtils.Toast(mContext,answer.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Cancels the order, sending only the order id; on success it reloads and broadcasts like
     * sure_receive_goods.
     */
    private void cancel_pick_order(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pickGoodsOrderId", orderId);
        NovateUtils.getInstance().Post(mContext, Url.cancel_pick_order.getUrl(), map,
                new NovateUtils.setRequestReturn<AdoptAnswer>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext,e.getMessage());
                    }

                    @Override
                    public void onNext(AdoptAnswer answer) {
                        if (answer!=null){
                            if (answer.getCode().equals("0")){
                                ToastUtils.Toast(mContext,"取消成功");
                                getData(orderId);
                                EventBus.getDefault().postSticky(new RefreshEvent("1"));
                            }else {
                                ToastUtils.Toast(mContext,answer.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_left:
                // A comma means several mail numbers: they are split into a list and the user
                // picks one before tracking. For example, two numbers joined by a comma give a
                // two-item popup, and a single number opens tracking at once.
                if (orderBean.getPgo_mail_no().contains(",")){
                    SingleSelectorPopupWindow window = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
                        @Override
                        public void onChoose(String item, int position) {
                            Intent intent2 = new Intent(mContext,LogisticsActivity.class);
                            intent2.putExtra("orderId",orderBean.getPgo_id());
                            intent2.putExtra("mailNo",item);
                            startActivity(intent2);
                        }
                    });
                    // The cast requires the split result to be an ArrayList.
                    window.setList((ArrayList<String>) StringUtil.getSplit(orderBean.getPgo_mail_no()));
                    window.show(btn_left);
                }else {
                    Intent intent = new Intent(mContext,LogisticsActivity.class);
                    intent.putExtra("orderId",orderBean.getPgo_id());
                    intent.putExtra("mailNo",orderBean.getPgo_mail_no());
                    startActivity(intent);
                }
                break;
            case R.id.btn_right:
                // The right button's action follows the status last loaded, matching the label
                // setData gave it.
                if (orderBean.getPgo_pick_goods_order_status().equals("1")){
                    //确认收货
                    new PromptDialog(mContext,"请确定已收到货物？", new PromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String content, int position) {
                            // Position 1 is the confirming choice; any other position closes
                            // without sending a request.
                            if (position==1){
                                sure_receive_goods(orderId);
                            }
                        }
                    }).showDialog();

                }else if (orderBean.getPgo_pick_goods_order_status().equals("4")){
                    //取消订单
                    new PromptDialog(mContext, "是否取消订单？", new PromptDialog.OnDialogClickListener() {
                        @Override
                        public void clickListener(String content, int position) {
                            if (position==1){
                                cancel_pick_order(orderId);
                            }
                        }
                    }).showDialog();
                }
                break;
        }
    }
}
