/*
 * Shows a paged list of pick-up orders for the current user, filtered by the status string given
 * at creation, and lets each row open tracking, confirm receipt or cancel the order. Initial
 * loading, pull-to-refresh, load-more, a sticky RefreshEvent of type "1", and a successful confirm
 * or cancel all call pick_goods_order_list. Every one of these except load-more first resets the
 * page to 0. Each list request captures the page it asked for, and the reply uses that page to
 * decide between replacing and appending and to set the next page. The fragment registers with
 * EventBus in init and unregisters in onDestroyView.
 */
package com.lorravik.jmm.ui.distributor.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.RefreshEvent;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.activity.LogisticsActivity;
import com.lorravik.jmm.ui.distributor.activity.OrderDetailActivity;
import com.lorravik.jmm.ui.distributor.adapter.OrderAdapter;
import com.lorravik.jmm.ui.distributor.bean.Order;
import com.lorravik.jmm.widget.BaseLazyLoadFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提货订单
 */

public class OrderFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    private OrderAdapter adapter;

    /**
     * Zero-based page of the next list request. Only pick_goods_order_list's reply advances it, to
     * requestPage + 1, and the reset paths set it back to 0.
     */
    private int page = 0;
    private String state = "";


    public static OrderFragment getInstance(String state) {
        OrderFragment recommendFragment = new OrderFragment();
        recommendFragment.setState(state);
        return recommendFragment;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Because the subscription is sticky, a RefreshEvent posted before registration is still
     * delivered when init registers. Delivery runs on the main thread, where the adapter can be
     * touched. Only refresh type "1" reloads from the first page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event.getRefreshtype().equals("1")) {
            page = 0;
            pick_goods_order_list();
        }
    }

    @Override
    protected void init() {

        // The check keeps a second init on the same instance from registering twice, which
        // greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);

        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reports button taps with a type, the order id, the tapped view and the row
        // bean. What happens depends on both the type and the row's pick-goods status.
        adapter = new OrderAdapter(new OrderAdapter.btnClick() {
            @Override
            public void leftorright(String type, final String orderId, View v, Order.ResultBean.PicGoodsOrderListBean orderListBean) {

                // Type "1" acts only when the status is "1"; any other status is ignored.
                if (type.equals("1")) {
                    if (orderListBean.getPgo_pick_goods_order_status().equals("1")) {//点击查看物流
                        // A comma means the order has several mail numbers, and the one chosen in
                        // the popup is passed as mailNo. With no comma, the whole string is passed
                        // directly.
                        if (orderListBean.getPgo_mail_no().contains(",")) {//多个物流单号，弹窗选择
                            SingleSelectorPopupWindow window = new SingleSelectorPopupWindow(getContext(), new SingleSelectorPopupWindow.onChooseClickListener() {
                                @Override
                                public void onChoose(String s, int id) {
                                    Intent intent = new Intent(getContext(), LogisticsActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("mailNo", s);
                                    startActivity(intent);
                                }
                            });
                            // The cast succeeds only if getSplit returns an ArrayList. The popup
                            // is anchored to the tapped button.
                            ArrayList<String> list = (ArrayList<String>) StringUtil.getSplit(orderListBean.getPgo_mail_no());
                            window.setList(list);
                            window.show(v);
                        } else {
                            Intent intent = new Intent(getContext(), LogisticsActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("mailNo", orderListBean.getPgo_mail_no());
                            startActivity(intent);
                        }

                    }
                } else if (type.equals("2")) {
                    // For type "2", status "1" asks to confirm receipt and status "4" asks to
                    // cancel; any other status shows nothing.
                    if (orderListBean.getPgo_pick_goods_order_status().equals("1")) {//确认收货

                        new PromptDialog(getContext(), "请确定已收到货物？", new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String s, int id) {
                                // Only dialog id 1 sends the confirmation request; id 0 closes
                                // without any request.
                                if (id == 0) {//取消

                                } else if (id == 1) {
                                    sure_receive_goods(orderId);
                                }
                            }
                        }).showDialog();

                    } else if (orderListBean.getPgo_pick_goods_order_status().equals("4")) {//取消订单

                        new PromptDialog(getContext(), "是否取消订单？", new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String s, int id) {
                                if (id == 0) {//取消

                                } else if (id == 1) {
                                    // As with the receipt dialog, only id 1 sends the cancel
                                    // request.
                                    cancel_pick_order(orderId);
                                }
                            }
                        }).showDialog();

                    }
                }

            }
        });
        recyclerview.setAdapter(adapter);

        // Binds load-more to this RecyclerView so onLoadMoreRequested fires at the end of the
        // list.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // When ButtonUtils reports a fast repeat tap, the tap is ignored so the detail
                // screen is not started again.
                if (!ButtonUtils.isFastDoubleClick()) {
                    Order.ResultBean.PicGoodsOrderListBean orderListBean = (Order.ResultBean.PicGoodsOrderListBean) adapter.getData().get(position);
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    // Only the order's pgo_id is passed, under the key "orderId".
                    intent.putExtra("orderId", orderListBean.getPgo_id());
                    startActivity(intent);
                }


            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in init so events stop reaching a fragment whose views are
        // gone. A later init registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected void loadData() {
        pick_goods_order_list();
    }

    //获取提货订单列表
    private void pick_goods_order_list() {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("status", state);
        map.put("page", page + "");
        // Holds the page this request asked for, so the reply decides between replace and append
        // from that value rather than from page at arrival time. For example, a request for page 2
        // that returns 10 items appends them and sets page to 3.
        final int requestPage = page;

        NovateUtils.getInstance().Post(getContext(), Url.pick_goods_order_list.getUrl(), map, new NovateUtils.setRequestReturn<Order>() {
            @Override
            public void onError(com.tamic.novate.Throwable error) {

                ToastUtils.Toast(getContext(), error.getMessage());
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(Order result) {
                if (result != null) {
                    if (result.getCode().equals("0")) {

                        Order.ResultBean resultBean = result.getResult();

                        List<Order.ResultBean.PicGoodsOrderListBean> list = resultBean.getPicGoodsOrderList();

                        // A null list leaves the adapter and page unchanged, but the refresh
                        // spinner is still stopped below.
                        if (list != null) {
                            // An empty first page clears the list and shows the empty view, a
                            // non-empty first page replaces it, and later pages are appended.
                            if (list.size() == 0 && requestPage == 0) {//下拉刷新清除数据
                                adapter.setNewData(list);
                                adapter.setEmptyView(getEmptyView());
                            } else if (requestPage == 0) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }

                            // Ten or more items keeps load-more open, and fewer ends it. For
                            // example, 4 items for requestPage 0 ends load-more and sets page to
                            // 1.
                            if (list != null && list.size() >= 10) {
                                page = requestPage + 1;
                                adapter.loadMoreComplete();//加载完成不重载动画
                            } else {
                                adapter.loadMoreEnd();
                                page = requestPage + 1;
                            }
                        }

                    } else {
                        // A non-"0" code shows the server message and marks load-more as failed,
                        // so the user can retry it.
                        ToastUtils.Toast(getContext(), result.getMsg());
                        adapter.loadMoreFail();
                    }

                    // Stops the pull-to-refresh spinner for both success and server-error codes.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });

    }

    //空布局
    private View getEmptyView() {
        View empty_view = View.inflate(getContext(), R.layout.view_image_empty, null);
        ImageView iv = (ImageView) empty_view.findViewById(R.id.image_empty);
        TextView tv_title = (TextView) empty_view.findViewById(R.id.tv_title);
        // Only the title is set; the image keeps the layout's default.
        tv_title.setText("暂无相关订单");

        return empty_view;
    }

    //确认收货
    private void sure_receive_goods(String pickGoodsOrderId) {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("pickGoodsOrderId", pickGoodsOrderId);

        // On code "0" the list reloads from page 0 so the order's changed status appears. Any
        // other code or a network error only shows a toast, and the list stays as it is.
        NovateUtils.getInstance().Post(getContext(), Url.sure_receive_goods.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable error) {

                ToastUtils.Toast(getContext(), error.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer result) {
                if (result != null) {
                    if (result.getCode().equals("0")) {
                        ToastUtils.Toast(getContext(), "确认收货成功");

                        page = 0;
                        pick_goods_order_list();

                    } else {
                        ToastUtils.Toast(getContext(), result.getMsg());
                    }
                }
            }
        });

    }

    //取消订单
    private void cancel_pick_order(String pickGoodsOrderId) {

        Map<String, Object> map = new HashMap<>();
        // Only the order id is posted here; unlike sure_receive_goods, no userId is sent.
        map.put("pickGoodsOrderId", pickGoodsOrderId);

        NovateUtils.getInstance().Post(getContext(), Url.cancel_pick_order.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable error) {

                ToastUtils.Toast(getContext(), error.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer result) {
                if (result != null) {
                    if (result.getCode().equals("0")) {
                        ToastUtils.Toast(getContext(), "取消成功");

                        page = 0;
                        pick_goods_order_list();

                    } else {
                        ToastUtils.Toast(getContext(), result.getMsg());
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Resetting the page makes the reply replace the list instead of appending to it.
        page = 0;
        pick_goods_order_list();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page already advanced by the last successful reply, so page is not changed
        // here.
        pick_goods_order_list();
    }
}
