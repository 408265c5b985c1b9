/*
 * Shows the franchise applications awaiting review as a paged list with pull-to-refresh and
 * load-more, and opens a detail screen for a tapped entry. getData posts the current page number,
 * then on a successful reply either replaces the list (page 0) or appends to it and advances the
 * page. Refresh, load-more and a flagged resume all funnel into getData and share the page and
 * requestSeq fields. Only the callback of the most recent request may change the list or the
 * refresh spinner.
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
import com.lorravik.jmm.ui.distributor.adapter.ApplyExamineAdapter;
import com.lorravik.jmm.ui.distributor.bean.leagueAudit;

import java.util.HashMap;
import java.util.List;

/**
 * 加盟申请审核
 */
public class JoinExamineListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    private RecyclerView recycler_examinelist;
    private ApplyExamineAdapter adapter;
    private SwipeRefreshLayout swipe_view;
    /**
     * Zero-based page number sent with the next request; reset to 0 to reload from the top and
     * incremented after each successful reply.
     */
    private int page = 0;
    /**
     * Incremented by every getData call so callbacks can tell whether a newer request has been
     * sent since theirs.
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
        commonTitleView.setTitle("加盟审核");
    }

    @Override
    protected void findViews() {
        recycler_examinelist = findViewById(R.id.recycler_examinelist);
        recycler_examinelist.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ApplyExamineAdapter();
        // Registers this activity as the load-more listener, which makes the adapter call
        // onLoadMoreRequested when the list is scrolled to the end.
        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) this,recycler_examinelist);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent2 = new Intent(mContext,ApplyExamineDetailActivity.class);
                // The detail screen receives the tapped entry's cftId under the key
                // "certificationId".
                intent2.putExtra("certificationId",((leagueAudit.ResultBean.CertificationListBean)adapter.getData().get(position)).getCftId());
                startActivity(intent2);
            }
        });
        swipe_view = findViewById(R.id.swipe_view);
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
        // The shared flag asks for a reload on return; clearing it afterwards means each setting
        // triggers one reload from page 0.
        if (NotifyCenter.isExamineApply){
            page = 0;
            getData();
            NotifyCenter.isExamineApply = false;
        }

    }

    //获取申请列表数据
    private void getData() {
        HashMap<String,Object> param = new HashMap<>();
        param.put("userId",JmmConfig.getUser().getUserId());
        param.put("page",page+"");
        // Captures this request's number. For example, if a load-more (seq 3) is still pending
        // when the user refreshes (seq 4), the late load-more reply sees 3 != 4 and is dropped, so
        // it cannot append to the freshly reset list.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.leagueAudit.getUrl(), param, new NovateUtils.setRequestReturn<leagueAudit>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failures from superseded requests are ignored as well, so they cannot stop the
                // spinner or mark load-more failed for the current request.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext,e.getMessage());
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(leagueAudit night) {
                if (seq != requestSeq) {
                    return;
                }
                if (night != null) {
                    // A code of "0" is treated as success; any other code shows the server message
                    // and marks load-more failed without changing the page.
                    if (night.getCode().equals("0")) {
                        List<leagueAudit.ResultBean.CertificationListBean> data = night.getResult().getCertificationList();
                        // An empty first page clears the list and shows the placeholder view; an
                        // empty later page appends nothing.
                        if (data.size() == 0&&page==0){
                            adapter.setNewData(data);
                            adapter.setEmptyView(getView());
                        }else{
                            if (page == 0) {
                                adapter.setNewData(data);
                            } else {
                                adapter.addData(data);
                            }
                        }
                        // A full page of 10 or more items means more may follow. Trace: page 0
                        // returns 10 items, so page becomes 1 and load-more stays enabled. Page 1
                        // returns 4 items, which are appended, page becomes 2 and loadMoreEnd
                        // stops further loading.
                        if (data != null && data.size() >= 10) {
                            page++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                            page++;
                        }

                    } else {
                        ToastUtils.Toast(mContext,night.getMsg());
                        adapter.loadMoreFail();
                    }

                    // The spinner is stopped only after a non-null reply has been handled, whether
                    // or not it reported success.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }

                }

            }
        });
    }
    /**
     * Builds the placeholder shown when the first page comes back empty, setting its text to this
     * screen's message.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        ImageView image_empty = view.findViewById(R.id.image_empty);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("暂时没有加盟审核");
        return view;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 0, so the reply replaces the list instead of
        // appending to it.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more sends the current page value, which the previous successful reply already
        // advanced.
        getData();
    }
}
