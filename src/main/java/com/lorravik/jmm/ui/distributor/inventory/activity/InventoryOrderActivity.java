/*
 * Lists the user's combo orders page by page, with pull-to-refresh, load-more, a detail screen per
 * order and cancelling an order. Every list load goes through combo_order_list, which posts the
 * user id and page number, and loadGeneration ensures that only the latest request's reply changes
 * the list. Cancelling goes through a confirmation dialog and then cancel_combo_order, and a
 * successful cancel resets the page to 0 and reloads. A main-thread EventBus event of type "2"
 * triggers the same reload.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.ComboOrderList;
import com.lorravik.jmm.ui.distributor.inventory.adapter.InventoryOrderAdapter;
import com.lorravik.jmm.utils.EmptyViewUtils;
import com.tamic.novate.Throwable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InventoryOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    private InventoryOrderAdapter adapter;
    /**
     * Zero-based page of the next list request. It goes up after each successful reply and is
     * reset to 0 by refresh, by a successful cancel and by the type "2" event.
     */
    private int page = 0;
    /**
     * incremented for every list request; a reply whose number is no longer current is dropped.
     */
    private int loadGeneration = 0;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_inventory_order;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("补货记录");
    }

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);

        adapter = new InventoryOrderAdapter();
        recyclerview.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this, recyclerview);
        // Tapping a row opens InventoryOrderDetailsActivity with that order's co_id as
        // comboOrderId.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    ComboOrderList.ResultBean.OrderListBean bean = (ComboOrderList.ResultBean.OrderListBean) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, InventoryOrderDetailsActivity.class);
                    intent.putExtra("comboOrderId", bean.getCo_id());
                    startActivity(intent);
                }
            }
        });

        // Only the btn_right child view is handled, and it asks for confirmation before
        // cancelling.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    switch (view.getId()) {
                        case R.id.btn_right:
                            PromptDialog dialog = new PromptDialog(mContext, "确认取消补货单", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener(String text, int index) {
                                    // Index 0 closes without action. Index 1 reads the order at
                                    // the tapped position when the user confirms and cancels it by
                                    // its co_id.
                                    switch (index) {
                                        case 0:
                                            break;
                                        case 1:
                                            ComboOrderList.ResultBean.OrderListBean bean = (ComboOrderList.ResultBean.OrderListBean) adapter.getData().get(position);
                                            cancel_combo_order(bean.getCo_id());
                                            break;
                                    }
                                }
                            });
                            dialog.showDialog();
                            break;
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        combo_order_list();
    }

    @Override
    public void onRefresh() {
        page = 0;
        combo_order_list();
    }

    @Override
    public void onLoadMoreRequested() {
        combo_order_list();
    }

    private void combo_order_list() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("page", page + "");
        // Taking a new generation here makes any reply still pending stale. For example, after a
        // load-more sent as generation 3 and a refresh sent as generation 4, only the refresh
        // reply is applied.
        final int generation = ++loadGeneration;
        NovateUtils.getInstance().Post(mContext, Url.combo_order_list.getUrl(), map, new NovateUtils.setRequestReturn<ComboOrderList>() {
            @Override
            public void onError(Throwable e) {
                if (generation != loadGeneration) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // On failure the spinner is stopped and load-more is marked failed; page stays
                // where it was.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }

                adapter.loadMoreFail();
            }

            @Override
            public void onNext(ComboOrderList comboOrderList) {
                if (generation != loadGeneration) {
                    return;
                }
                if (comboOrderList != null) {
                    if (comboOrderList.getCode().equals("0")) {
                        List<ComboOrderList.ResultBean.OrderListBean> orderList = comboOrderList.getResult().getOrderList();
                        if (comboOrderList != null) {
                            // The first page replaces the rows and shows an empty-view message
                            // when there are none; later pages are appended.
                            if (orderList.size() == 0 && page == 0) {
                                adapter.setNewData(orderList);
                                adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无商品"));
                            } else if (page == 0) {
                                adapter.setNewData(orderList);
                            } else {
                                adapter.addData(orderList);
                            }
                            // a full page of 10 means more may follow
                            if (comboOrderList != null && orderList.size() >= 10) {
                                page++;
                                adapter.loadMoreComplete();
                            } else {
                                // Example: page 0 with 10 rows sets page to 1 and keeps load-more
                                // open; then 6 rows for page 1 are appended, load-more ends and
                                // page becomes 2.
                                adapter.loadMoreEnd();
                                page++;
                            }

                        }
                    } else {
                        // A non-zero code shows the server message and fails load-more without
                        // moving page.
                        ToastUtils.Toast(mContext, comboOrderList.getMsg());
                        adapter.loadMoreFail();
                    }
                    // The spinner stops for any non-null reply.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }

            }
        });

    }

    private void cancel_combo_order(String comboOrderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("comboOrderId", comboOrderId);
        // The reply is parsed as ComboOrderList, but only its code and msg are read here.
        NovateUtils.getInstance().Post(mContext, Url.cancel_combo_order.getUrl(), map, new NovateUtils.setRequestReturn<ComboOrderList>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(ComboOrderList comboOrderResultBean) {
                // a non-zero code shows the server's message; otherwise the success toast is shown.
                if (comboOrderResultBean != null && !"0".equals(comboOrderResultBean.getCode())) {
                    ToastUtils.Toast(mContext, comboOrderResultBean.getMsg());
                    return;
                }
                ToastUtils.Toast(mContext, "取消成功");
                // After a successful cancel, the list reloads from page 0 so the rows match what
                // the server returns after the cancel.
                page = 0;
                combo_order_list();
            }
        });
    }

    /**
     * Runs on the main thread for DataReportedListFragment events; only type "2" reloads from page
     * 0, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.DataReportedListFragment event) {
        if (event.type.equals("2")) {
            page = 0;
            combo_order_list();
        }
    }
}
