/*
 * Shows a paged, pull-to-refresh list of allocation records using AllocatRecordAdapter, with a
 * header total of the offset amount and a link to a rules dialog. findViews creates the presenter,
 * wires the views and requests page 0. A refresh resets to page 0, and load-more requests the
 * current page. Each response from the presenter updates the total and then goes through
 * changeRefreshState, which replaces or appends rows and advances curPageNum. On error, onFail
 * shows a toast and settles either the spinner or the load-more footer.
 */
package com.lorravik.jmm.ui.distributor.activity.diaohuorecord;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.AllocatRecordAdapter;
import com.lorravik.jmm.ui.distributor.bean.AllocatRecordInfo;
import com.lorravik.jmm.utils.EmptyViewUtils;
import com.lorravik.jmm.utils.FormatUtil;
import com.lorravik.jmm.widget.DiHuoQuanGuiZeDialog;

import java.util.List;

public class DiaoHuoJiRuActivity extends BaseActivity  implements IDiaoHuoJiRuContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private IDiaoHuoJiRuContract.Presenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycleView;
    private TextView balance;
    private TextView explain;

    private BaseQuickAdapter adapter;

    /**
     * Next page to request. At 0 the next response replaces the list, and each successful response
     * adds one.
     */
    private int curPageNum = 0;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, DiaoHuoJiRuActivity.class));
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_diao_huo_ji_ru;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        presenter = new DiaoHuoJiRuPresenter(this);
        initViews();

        presenter.getAllocatRecordList(curPageNum);
    }

    private void initViews(){
        findViewById(R.id.backImg).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView = findViewById(R.id.recyclerView);
        // balance shows the offset amount from each response, and tapping explain opens the rules
        // dialog.
        balance = findViewById(R.id.balance);
        explain = findViewById(R.id.explain);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.mainColor);

        adapter = new AllocatRecordAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when scrolling
        // reaches the footer.
        adapter.setOnLoadMoreListener(this, recycleView);
        explain.setOnClickListener(this);

        // Keeps header and footer views shown together with the empty view when there are no rows.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无相关内容"));

    }

    /**
     * Prepares a reload from page 0. Load-more is disabled so the footer cannot request a stale
     * page while the refresh is pending.
     */
    private void resetData() {
        curPageNum = 0;
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh() {
        resetData();
        presenter.getAllocatRecordList(curPageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.getAllocatRecordList(curPageNum);
    }

    /**
     * Replaces the list when the spinner is showing or curPageNum is still 0, and appends
     * otherwise. Example: a first page of 10 sets the rows, keeps load-more open and moves to page
     * 1. A following page of 3 is appended, ends load-more, and curPageNum becomes 2.
     */
    private void changeRefreshState(List list, boolean isLastPage){
        if (refreshLayout.isRefreshing() || curPageNum == 0) {       // 刷新
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);    // 刷新后可以继续加载更多
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage(); // 如果数据不足一页则不显示加载更多

        }else {     // 加载
            adapter.addData(list);
        }

        if (isLastPage) {        // 加载完成，没有更多了
            adapter.loadMoreEnd();
            curPageNum ++;
        }else {
            curPageNum ++;
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // A failed refresh hides the spinner and re-enables the load-more that resetData turned
        // off. Otherwise the load-more footer is put into its failed state.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onAllocatRecord(AllocatRecordInfo allocatRecordInfo) {

        // The total is rewritten on every response, including appended pages, so it shows the
        // value from the most recent reply.
        String s = FormatUtil.formatValue(allocatRecordInfo.getCounteractCargoPrice());
        balance.setText("¥" + s);

        // Fewer than 10 records is read as the final page.
        changeRefreshState(allocatRecordInfo.getAllocatingRecordList(), allocatRecordInfo.getAllocatingRecordList().size() < 10);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImg:
                finish();
                break;
            case R.id.explain:
                new DiHuoQuanGuiZeDialog(this).showDialog();
                break;
        }
    }
}
