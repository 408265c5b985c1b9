/*
 * Lists the user's vouchers in pages, with pull-to-refresh and load-more at the end of the list.
 * getData posts the user id, a fixed coPrice of "0" and the current page number. Responses are
 * sequenced: a request whose number is no longer the latest is ignored. A non-empty page goes
 * through changeRefreshState, which replaces or appends the data, ends or continues paging, and
 * returns the next page number. An empty page shows a placeholder view instead.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.Cash_couponActivity_adpater;
import com.lorravik.jmm.ui.newApp.my.bean.SelectUserVoucherList;
import com.tamic.novate.Throwable;

import java.util.HashMap;
import java.util.List;

public class Cash_couponActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView mRecyclerview;
    private CommonTitleView title;
    private SwipeRefreshLayout refreshLayout;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, Cash_couponActivity.class));
    }

    private Cash_couponActivity_adpater adapter;
    /**
     * Page sent with the next request, starting at 0. onRefresh resets it, and it advances only
     * after a non-empty page, through changeRefreshState.
     */
    private int mPage = 0;
    /**
     * Incremented for every request, and each callback compares its captured value against it.
     * Example: a refresh sends request 3 while load-more request 2 is still in flight. When 2
     * answers, 2 != 3, so its result is dropped.
     */
    private int requestSeq = 0;
    @Override
    protected void findViews() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        title = (CommonTitleView) findViewById(R.id.title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        adapter = new Cash_couponActivity_adpater();
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(this,mRecyclerview);
        title.setTitle("我的代金券");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        title.setLeftClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId",JmmConfig.getUser().getUserId());
        params.put("coPrice", "0");
        params.put("page", mPage + "");
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post2(this, Url.selectUserVoucherList.getUrl(), params, new NovateUtils.setRequestReturn<SelectUserVoucherList>() {
            @Override
            public void onError(Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(Cash_couponActivity.this,e.getMessage());
                adapter.loadMoreFail();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onNext(SelectUserVoucherList selectUserVoucherList) {
                if (seq != requestSeq) {
                    return;
                }
                if (selectUserVoucherList.getResult().size()>0){
                    mPage=  changeRefreshState(adapter,refreshLayout,mPage,selectUserVoucherList.getResult(),10,0 );
                }else {
                    View view = LayoutInflater.from(Cash_couponActivity.this).inflate(R.layout.view_search_not_result, null);
                    TextView noGoodsTip = view.findViewById(R.id.noGoodsTip);
                    noGoodsTip.setText("暂无代金券");

                    // On page 0 the old items are cleared so the empty view can show. On later
                    // pages an empty answer keeps the loaded items and only ends paging. mPage is
                    // not advanced here.
                    if (mPage == 0) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setEmptyView(view);
                    adapter.loadMoreEnd();
                    refreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * @param adapter      刷新的adapter
     * @param refreshLayout
     * @param page         current page
     * @param data
     * @param rows         每一页的行数
     * @param first_page   the first page
     * @return the next page
     */
    public static int changeRefreshState(BaseQuickAdapter adapter, SwipeRefreshLayout refreshLayout, int page, List data, int rows, int first_page) {
       // A page shorter than rows counts as the last one. Example: with rows 10, a page of 7 items
       // gives isLast true and loadMoreEnd, while 10 items give loadMoreComplete, so more can be
       // requested.
       boolean  isLast= data.size() < rows? true:false;
        // A running pull-to-refresh or the first page replaces the data; any other page is
        // appended.
        if (refreshLayout.isRefreshing() || page == first_page) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        if (isLast) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

        // Returns page + 1. The caller must assign the result, since the parameter is a local
        // copy.
        return page += 1;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_cash_coupon;
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request so the response replaces the list instead of
        // appending to it.
        mPage=0;
        getData();
    }
}
