/*
 * Shows the current user's stock-transfer audit records as a paged list, with pull-to-refresh and
 * load-more. A first load, a pull-to-refresh, or a resume with NotifyCenter.isExamineApply set
 * each reset page to 0 and call getData, while load-more calls getData with the page already
 * reached. getData posts userId and page, then either replaces the adapter rows for page 0 or
 * appends them, and then advances page. A request counter drops responses that a newer request has
 * superseded. Tapping a row opens ExamineAuditDetailsActivity with the record id under "aId", and
 * that screen sets the shared flag so this list reloads when the user returns.
 */
package com.lorravik.jmm.ui.distributor.activity;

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
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.ExamineAuditAdapter;
import com.lorravik.jmm.ui.distributor.bean.AllocatingAuditList;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 调货审核
 */

public class ExamineAuditActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    private SwipeRefreshLayout swipe_view;
    private RecyclerView recyclerview;
    private ExamineAuditAdapter adapter;

    /**
     * Zero-based page index sent to the server; reset to 0 for a full reload and advanced by one
     * after each accepted response.
     */
    private int page = 0;
    /**
     * Bumped for every request; a callback whose captured number no longer matches is ignored.
     * E.g. a refresh sends seq 3 while a load-more with seq 2 is still pending; when seq 2
     * returns, 2 != 3 and it cannot append stale rows.
     */
    private int requestSeq = 0;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_examine_audit;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("调货审核");
    }

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ExamineAuditAdapter();
        // Binding the listener to the recyclerview lets the adapter call onLoadMoreRequested when
        // the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Drops rapid repeat taps so only one detail screen is opened.
                if(ButtonUtils.isFastDoubleClick()){
                    return;
                }
                // The adapter only receives AllocatingRecordListBean items through setNewData and
                // addData, so the cast matches its data.
                AllocatingAuditList.ResultBean.AllocatingRecordListBean bean = (AllocatingAuditList.ResultBean.AllocatingRecordListBean) adapter.getData().get(i);
                Intent intent = new Intent(mContext,ExamineAuditDetailsActivity.class);
                intent.putExtra("aId",bean.getAr_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        page = 0;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail screen sets this flag after a pass or a reject; reloading from page 0 shows
        // the changed record, and clearing the flag stops later resumes from reloading again.
        if(NotifyCenter.isExamineApply){
            page = 0;
            getData();
            NotifyCenter.isExamineApply = false;
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("page",page+"");
        // Captured per request so both callbacks can check they are still the latest.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.allocating_audit_list.getUrl(), map, new NovateUtils.setRequestReturn<AllocatingAuditList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // Puts the load-more footer into its failed state so the user can retry.
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(AllocatingAuditList answer) {
                if (seq != requestSeq) {
                    return;
                }
                if (answer != null) {
                    if (answer.getCode().equals("0")) {
                        List<AllocatingAuditList.ResultBean.AllocatingRecordListBean> list = answer.getResult().getAllocatingRecordList();
                        // An empty first page clears the old rows and shows the empty view with
                        // its message.
                        if(list.size() == 0 && page == 0){
                            adapter.setNewData(list);
                            adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂时没有调货审核"));
                        }else{
                            // Page 0 replaces all rows; later pages are appended.
                            if(page == 0){
                                adapter.setNewData(list);
                            }else{
                                adapter.addData(list);
                            }
                        }
                        // Ten or more rows means more may follow; fewer ends load-more. Page
                        // advances either way: page 0 returning 10 rows gives page 1 with
                        // load-more still on, and page 1 returning 4 rows gives page 2 with
                        // loadMoreEnd.
                        if(list != null && list.size()>=10){
                            page++;
                            adapter.loadMoreComplete();
                        }else{
                            adapter.loadMoreEnd();
                            page++;
                        }
                    } else {
                        ToastUtils.Toast(mContext, answer.getMsg());
                        adapter.loadMoreFail();
                    }
                    // The spinner stops for both success and server-error codes, but stays running
                    // if answer is null.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }
}
