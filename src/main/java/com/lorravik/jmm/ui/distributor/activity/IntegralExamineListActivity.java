/*
 * Shows the current user's integral recharge applications for audit as a paged list with
 * pull-to-refresh and load-more. getData posts the user id and page number, and requestSeq lets
 * only the response of the latest request update the adapter. Page 0 replaces the list and later
 * pages append. Refresh, and a resume after the detail screen sets NotifyCenter.isExamineApply,
 * both reset page to 0; load-more requests whatever page is current. Tapping a row opens
 * IntegralExamineDetailActivity with that row's apply id.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.IntegralExamineAdapter;
import com.lorravik.jmm.ui.distributor.bean.IntegralRechargeApply;

import java.util.HashMap;
import java.util.List;

/**
 * 分销商---积分审核
 */

public class IntegralExamineListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recycler_examinelist;
    private SwipeRefreshLayout swipe_view;

    private IntegralExamineAdapter adapter;

    /**
     * Next page to request, starting at 0. Every "0"-coded response advances it by one, whether or
     * not more pages remain.
     */
    private int page = 0;
    /**
     * Incremented by every getData call; each callback compares it with the value it captured.
     * Example: a load-more takes seq 2, a refresh then takes seq 3, and when seq 2 answers, 2 != 3
     * so its page is dropped.
     */
    private int requestSeq = 0;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_examinelist;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("积分审核");
    }

    @Override
    protected void findViews() {

        recycler_examinelist = (RecyclerView) findViewById(R.id.recycler_examinelist);
        recycler_examinelist.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new IntegralExamineAdapter();
        adapter.setOnLoadMoreListener(this, recycler_examinelist);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, IntegralExamineDetailActivity.class);
                // The extra key must match the one read in IntegralExamineDetailActivity.initData.
                intent.putExtra("integralRechargeApplyId", ((IntegralRechargeApply.ResultBean.IntegralRechargeApplyListBean) adapter.getData().get(position)).getIntegralRechargeApplyId());
                startActivity(intent);
            }
        });
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recycler_examinelist.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by the detail screen after an audit succeeds. It is cleared after the reload, so a
        // later resume does not fetch again.
        if (NotifyCenter.isExamineApply) {
            page = 0;
            getData();
            NotifyCenter.isExamineApply = false;
        }
    }

    private void getData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", JmmConfig.getUser().getUserId());

        paramsMap.put("page", page + "");
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.integralAudit.getUrl(), paramsMap, new NovateUtils.setRequestReturn<IntegralRechargeApply>() {
            @Override
            public void onNext(IntegralRechargeApply data) {
                if (seq != requestSeq) {
                    return;
                }
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        List<IntegralRechargeApply.ResultBean.IntegralRechargeApplyListBean> result = data.getResult().getIntegralRechargeApplyList();
                        // An empty first page clears the list and shows the empty view. Any other
                        // result replaces the list on page 0 and appends on later pages.
                        if (result.size() == 0 && page == 0) {
                            adapter.setNewData(result);
                            adapter.setEmptyView(getView());
                        } else {
                            if (page == 0) {
                                adapter.setNewData(result);
                            } else {
                                adapter.addData(result);
                            }
                        }
                        // Ten or more rows keep load-more enabled; fewer end it. Example: page 0
                        // returning 10 rows moves page to 1 and keeps paging, while 4 rows also
                        // move page to 1 but show the end.
                        if (result != null && result.size() >= 10) {
                            page += 1;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                            page += 1;
                        }
                    } else {
                        ToastUtils.Toast(IntegralExamineListActivity.this.mContext, data.getMsg());
                        // A non-"0" code leaves page unchanged, so a load-more retry asks for the
                        // same page.
                        adapter.loadMoreFail();
                    }
                }
                // Stops the refresh spinner for any current response, including a null one.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(IntegralExamineListActivity.this.mContext, throwable.getMessage());
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds the empty-state view with its title text; the image view is looked up but left
     * unchanged.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        ImageView image_empty = (ImageView) view.findViewById(R.id.image_empty);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("暂时没有积分审核");
        return view;
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, so the response replaces the list instead of appending.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page without resetting it.
        getData();
    }
}
