/*
 * Pages through the inventory detail entries for one goods item, whose id arrives as the
 * goodsIntegralId intent extra. initData, pull-to-refresh and the adapter's load-more callback all
 * go through combo_order_list, which posts the current user id, the goods id and the page number.
 * onRefresh resets the page to 0 before it calls that method. Each request takes a new sequence
 * number, and only the reply to the latest request updates the list, the spinner and the load-more
 * state.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.IntegralInventoryDetailIist;
import com.lorravik.jmm.ui.distributor.inventory.adapter.InventoryDetailListAdapter;
import com.lorravik.jmm.utils.EmptyViewUtils;
import com.tamic.novate.Throwable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryDetailListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    private InventoryDetailListAdapter adapter;
    private String goodsIntegralId;
    /**
     * Zero-based index of the page to request next. It goes up after each successful reply and is
     * reset to 0 only by onRefresh.
     */
    private int page = 0;
    /**
     * Raised for each request, and a reply carrying an older number is ignored. This stops a slow
     * load-more reply from being appended after a refresh has restarted from page 0.
     */
    private int requestSeq = 0;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_inventory_detail_list;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("商品明细");
    }

    @Override
    protected void findViews() {
        goodsIntegralId = getIntent().getStringExtra("goodsIntegralId");

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);

        adapter = new InventoryDetailListAdapter();
        recyclerview.setAdapter(adapter);

        // Load-more calls onLoadMoreRequested, which requests the current page without changing
        // it.
        adapter.setOnLoadMoreListener(this, recyclerview);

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
        map.put("goodsIntegralId", goodsIntegralId);
        map.put("page", page + "");
        // Captured per request so that both callbacks can check whether their reply is still the
        // latest.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.integral_inventory_detail_list.getUrl(), map, new NovateUtils.setRequestReturn<IntegralInventoryDetailIist>() {
            @Override
            public void onError(Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // A failed request stops the refresh spinner and marks load-more as failed; page
                // is left unchanged.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }

                adapter.loadMoreFail();
            }

            @Override
            public void onNext(IntegralInventoryDetailIist comboOrderList) {
                if (seq != requestSeq) {
                    return;
                }
                if (comboOrderList != null) {
                    if (comboOrderList.getCode().equals("0")) {
                        List<IntegralInventoryDetailIist.ResultBean.IntegralInventoryDetailListBean> orderList = comboOrderList.getResult().getIntegralInventoryDetailList();
                        if (comboOrderList != null) {
                            // Page 0 replaces the rows, with an empty-view message when nothing
                            // came back; later pages are appended.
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
                                // Example: a first reply of 10 rows moves page to 1 and keeps
                                // load-more open; a next reply of 4 rows is appended, ends
                                // load-more and moves page to 2.
                                adapter.loadMoreEnd();
                                page++;
                            }

                        }
                    } else {
                        // A non-zero code toasts the server message and fails load-more. page is
                        // not moved, so the next load-more asks for the same page again.
                        ToastUtils.Toast(mContext, comboOrderList.getMsg());
                        adapter.loadMoreFail();
                    }
                    // The spinner is stopped for any non-null reply, whether or not it succeeded.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }

            }
        });

    }
}
