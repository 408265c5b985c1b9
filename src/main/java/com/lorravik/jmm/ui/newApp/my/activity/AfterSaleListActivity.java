/*
 * Shows the current user's after-sale applications as a paged list, with pull-to-refresh and
 * load-more. The first load and both gestures go through getOrders, which posts the user id and
 * the page counter. A refresh resets the page to 0 first, so its response replaces the list, while
 * load-more keeps the page, so its results are appended. Each request is numbered, and callbacks
 * from a superseded request are ignored. Tapping a row opens its details by id, and the title's
 * right button opens a separate list screen.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.AfterSaleListAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.GetApplyAfterSaleList;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AfterSaleListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerview;
    private AfterSaleListAdapter adapter;
    /**
     * Zero-based index of the next page to fetch; it rises only after a successful response, so it
     * equals the number of pages loaded since the last refresh.
     */
    private int page=0;
    /**
     * Counts the requests issued; a callback is applied only if the number it captured is still
     * the latest.
     */
    private int requestSeq = 0;
    private SwipeRefreshLayout swipe_view;
    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_after_sales_0);
        commonTitleView.setRightString(R.string.multilingual_after_sales_1, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent =new Intent(mContext,ApplicationAfterSaleListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void findViews() {
        adapter=new AfterSaleListAdapter();
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.newMainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(adapter);
        // When the list scrolls to its footer, the adapter calls onLoadMoreRequested, which
        // fetches the page currently held in page.
        adapter.setOnLoadMoreListener(this,recyclerview);
        adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无可申请售后的订单"));


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    // The row is read back from the adapter's own data list by position and cast
                    // to the response item type.
                    GetApplyAfterSaleList.ResultBean bean= (GetApplyAfterSaleList.ResultBean) adapter.getData().get(position);
                    AfterSaleDetailsActivity.startActivity(mContext,bean.getAasId());
                }
            }
        });

    }
    @Override
    protected void initData() {
        getOrders();
    }
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_after_sale_list;
    }

    @Override
    public void onRefresh() {
        // Resetting before the fetch makes onNext replace the list rather than append to it.
        page = 0;
        getOrders();
    }

    @Override
    public void onLoadMoreRequested() {
        getOrders();
    }
    private  void getOrders(){
        HashMap hashMap=new HashMap();
        hashMap.put("aasUserId", JmmConfig.getUser().getUserId());
        hashMap.put("page",page+"");
        // Example: a load-more captures seq 3, then a refresh raises requestSeq to 4 before the
        // load-more responds, so the late result for 3 is dropped and cannot mix into the
        // refreshed list.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post2(mContext, Url.get_apply_after_sale_list.getUrl(), hashMap, new NovateUtils.setRequestReturn<GetApplyAfterSaleList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                // The refresh spinner is stopped and the load-more footer shows the failed state;
                // page stays unchanged, so a retry asks for the same page.
                ToastUtils.Toast(mContext, e.getMessage());
                adapter.loadMoreFail();
                if (swipe_view!=null&&swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
            @Override
            public void onNext(GetApplyAfterSaleList getApplyAfterSaleList) {
                if (seq != requestSeq) {
                    return;
                }
                // A null result is treated as an empty page, so the size checks below never see
                // null.
                List<GetApplyAfterSaleList.ResultBean> result = getApplyAfterSaleList.getResult() != null ? getApplyAfterSaleList.getResult() : new ArrayList<GetApplyAfterSaleList.ResultBean>();
                if (result.size() == 0 && page == 0) {
                    adapter.setNewData(result);
                }
                else {
                    if (page == 0) {
                        adapter.setNewData(result);
                    } else {
                        adapter.addData(result);
                    }
                }
                // Example: after a refresh page is 0, a 10-item response replaces the list and
                // page becomes 1, so the next load-more asks for page 1.
                page++;
                // a full page of 10 means more may follow
                if (result != null && result.size() >= 10) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }

                // The spinner is stopped only after the new data has been placed in the adapter.
                if (swipe_view!=null&&swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }


            }
        });

    }

}
