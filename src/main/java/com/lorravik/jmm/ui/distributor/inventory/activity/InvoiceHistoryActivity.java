/*
 * Shows the current user's invoicing records as a paged list, with pull-to-refresh and load-more.
 * Both `onRefresh` and `onLoadMoreRequested` go through `history_record`, which posts the user id
 * and the current `page`. Its callback replaces the list when `page` is 0 and appends to it
 * otherwise. The shared `page` counter moves forward after each successful reply. `requestSeq`
 * lets replies to requests sent before the latest refresh discard themselves. Tapping a row opens
 * `InvoiceDetailsActivity` for that record.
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
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.HistoryRecord;
import com.lorravik.jmm.ui.distributor.inventory.adapter.InvoiceHistoryAdapter;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 开票历史
 */

public class InvoiceHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    private InvoiceHistoryAdapter adapter;
    /**
     * Zero-based page index, sent as a string. It is reset to 0 only by a refresh and goes up by
     * one after every successful reply, whether or not more rows remain.
     */
    private int page = 0;
    /** Bumped on each pull-to-refresh so replies to earlier requests are dropped. */
    private int requestSeq = 0;
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("开票历史");
    }

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        adapter = new InvoiceHistoryAdapter();
        recyclerview.setAdapter(adapter);
        // Binds load-more to this RecyclerView, so scrolling near the end calls
        // `onLoadMoreRequested`, which fetches the page `page` currently points to.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!ButtonUtils.isFastDoubleClick()) {
                    HistoryRecord.ResultBean.HistoryRecordListBean bean = (HistoryRecord.ResultBean.HistoryRecordListBean) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, InvoiceDetailsActivity.class);
                    // The detail screen receives only the record's `ei_id`, under the key
                    // "electronicInvoiceId".
                    intent.putExtra("electronicInvoiceId", bean.getEi_id());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        history_record();
    }
    @Override
    public void onRefresh() {
        // Resetting `page` first makes the reply take the replace branch instead of the append
        // branch. Bumping `requestSeq` makes any reply still in flight from earlier requests,
        // including an earlier load-more, return without touching the list.
        page = 0;
        requestSeq++;
        history_record();
    }
    @Override
    public void onLoadMoreRequested() {
        history_record();
    }
    // 电子发票开票记录
    private void history_record(){
        HashMap map = new HashMap<>();
        map.put("userId",JmmConfig.getUser().getUserId());
        map.put("page",page+"");
        // Captures the sequence value at send time. Both callbacks compare it with the field and
        // act only if no refresh has happened since.
        final int seq = requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.history_record.getUrl(), map, new NovateUtils.setRequestReturn<HistoryRecord>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) return;
                ToastUtils.Toast(mContext,e.getMessage());
                if(swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
                // Marks load-more as failed so the footer lets the user retry. `page` is not
                // advanced, so the retry asks for the same page.
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(HistoryRecord record) {
                if (seq != requestSeq) return;
                if(record != null){
                    if(record.getCode().equals("0")){
                        if(record != null){
                            List<HistoryRecord.ResultBean.HistoryRecordListBean> historyRecordList = record.getResult().getHistoryRecordList();
                            // An empty first page clears the list and shows the empty view. An
                            // empty later page appends nothing.
                            if(historyRecordList.size()==0 && page==0){
                                adapter.setNewData(historyRecordList);
                                adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext,"暂无相关内容"));
                            }else{
                                if(page==0){
                                    adapter.setNewData(historyRecordList);
                                }else{
                                    adapter.addData(historyRecordList);
                                }
                            }

                            // A full page of 10 or more rows allows another load-more. Example: 10
                            // rows on page 0 sets `page` to 1 and keeps loading enabled; 7 rows
                            // calls `loadMoreEnd` and no further page is requested.
                            if (record != null && historyRecordList.size() >= 10) {
                                page++;
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                                page++;
                            }
                        }
                    }else{
                        // A non-"0" code shows the server message and fails load-more, leaving
                        // `page` unchanged.
                        ToastUtils.Toast(mContext,record.getMsg());
                        adapter.loadMoreFail();
                    }
                    if(swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_invoice_history;
    }
}
