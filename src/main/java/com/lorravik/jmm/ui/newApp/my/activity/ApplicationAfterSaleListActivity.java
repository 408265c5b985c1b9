/*
 * Shows the current user's orders that can still get after-sale service, as a paged list with
 * pull-to-refresh and load-more. Refresh, load-more, the first load and a successful return from
 * the service screen all go through getOrders, which posts the user id and the shared page
 * counter. Its response handler replaces the list when page is 0 and appends otherwise, then
 * advances page. A request counter lets only the newest request's callback change the UI. Tapping
 * an item opens the after-sale service screen with request code 120, and an OK result from it
 * reloads the list from page 0.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.lorravik.jmm.ui.newApp.my.adapter.ApplicationAfterSaleListAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.AfterSaleServiceBean;
import com.lorravik.jmm.ui.newApp.my.bean.GetApplyAfterSaleOtherList;
import com.lorravik.jmm.ui.newApp.my.bean.OrdeDetailsListBean;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Describe 申请售后
 */

public class ApplicationAfterSaleListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerview;
    private ApplicationAfterSaleListAdapter adapter;
    private SwipeRefreshLayout swipe_view;
    /**
     * Zero-based index of the next page to request. onRefresh and onActivityResult reset it to 0,
     * and each accepted response raises it by one, so it decides both what is fetched and whether
     * the result replaces or appends.
     */
    private int page = 0;
    /**
     * Raised once per getOrders call. Callbacks compare it with the value they captured, so a
     * reply from a superseded request is dropped. For example, if a refresh starts request 3 while
     * load-more request 2 is still pending, the reply to 2 is ignored.
     */
    private int requestSeq = 0;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_after_sales_1);
    }

    @Override
    protected void findViews() {
        adapter = new ApplicationAfterSaleListAdapter(new ApplicationAfterSaleListAdapter.setOnApplyAfterSales() {
            @Override
            public void onApplyAfterSales(OrdeDetailsListBean info) {
                // Request code 120 must match the case in onActivityResult, so the list only
                // reloads after this screen returns.
                AfterSaleServiceActivity.startActivity((Activity) mContext, "1", new AfterSaleServiceBean(info), 120);
            }
        });
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.newMainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(adapter);
        // Load-more requests call onLoadMoreRequested, which fetches whatever page the counter
        // currently holds.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无可申请售后的订单"));
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_application_after_sale_list;
    }

    @Override
    protected void initData() {
        getOrders();
    }

    @Override
    public void onRefresh() {
        // Resetting before the fetch makes onNext replace the adapter data instead of appending to
        // stale rows.
        page = 0;
        getOrders();
    }

    @Override
    public void onLoadMoreRequested() {
        getOrders();
    }

    private void getOrders() {
        HashMap map = new HashMap();
        map.put("aasUserId", JmmConfig.getUser().getUserId());//	当前用户id
        map.put("page", "" + page);
        // Captured before posting so both callbacks can tell whether a newer request has started
        // since.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post2(mContext, Url.get_apply_after_sale_other_list.getUrl(), map, new NovateUtils.setRequestReturn<GetApplyAfterSaleOtherList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // Only a failed load-more, where page > 0, puts the footer into its failed state.
                // A failed first page only shows the toast and stops the refresh spinner.
                if (page > 0) {
                    adapter.loadMoreFail();
                }
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(GetApplyAfterSaleOtherList response) {
                if (seq != requestSeq) {
                    return;
                }
                // A null result becomes an empty list, so the size checks and adapter calls below
                // always get a list.
                List<GetApplyAfterSaleOtherList.ResultBean> result = response.getResult() != null ? response.getResult() : new ArrayList<GetApplyAfterSaleOtherList.ResultBean>();
                if (result.size() == 0 && page == 0) {
                    adapter.setNewData(result);
                } else {
                    // Page 0 replaces all rows, and an empty reply then shows the empty view set
                    // in findViews. Later pages are appended.
                    if (page == 0) {
                        adapter.setNewData(result);
                    } else {
                        adapter.addData(result);
                    }
                }
                // Ten or more rows are taken to mean more may follow. With fewer, load-more is
                // ended. Either way page advances: if page 2 returns 4 rows, loading ends and page
                // becomes 3.
                if (result != null && result.size() >= 10) {
                    page++;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                    page++;
                }
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the after-sale service request (120) triggers a reload from the first page.
        switch (requestCode) {
            case 120:
                page = 0;
                getOrders();
                break;
        }
    }
}
