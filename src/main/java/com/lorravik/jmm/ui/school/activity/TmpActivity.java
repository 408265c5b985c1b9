/*
 * Sets up a paged list with pull-to-refresh and load-more, tracking the page count in curPageNum.
 * A refresh resets the count to zero and turns load-more off. changeRefreshState then replaces the
 * list on a refresh or appends on a load-more page. It re-enables load-more after a refresh and
 * advances the page count in both branches.
 */
package com.lorravik.jmm.ui.school.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.R;

import java.util.List;

public class TmpActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycleView;
    private BaseQuickAdapter adapter;
    private int curPageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        refreshLayout.setOnRefreshListener(this);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recycleView);

    }

    /**
     * Load-more is switched off during a refresh so both cannot run at once; changeRefreshState
     * switches it back on once refreshed data arrives.
     */
    private void resetData() {
        this.curPageNum = 0;
        adapter.setEnableLoadMore(false);
    }


    @Override
    public void onRefresh() {
        resetData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Example: a refresh sets curPageNum to 0; the reply arrives while refreshing, the list is
     * replaced and curPageNum becomes 1. The next load-more reply appends and makes it 2. A true
     * nextPage calls loadMoreEnd, and false calls loadMoreComplete.
     */
    private void changeRefreshState(List data, boolean nextPage) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        if (nextPage) { //不存在下一页
            adapter.loadMoreEnd();
            this.curPageNum++;
        } else {
            this.curPageNum++;
            adapter.loadMoreComplete();
        }
    }
}
