/*
 * Lists locked-points records as a paged list with pull-to-refresh and load-more, filtered by a
 * grading value passed in through the launching Intent. getData turns that grading into request
 * parameters, posts the current page number, then replaces or appends the rows and advances the
 * page. Refresh and load-more share the page and requestSeq fields. A reply is applied only if no
 * newer request has been sent since it was made.
 */
package com.lorravik.jmm.ui.distributor.activity;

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
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.LockDetailAdapter;
import com.lorravik.jmm.ui.distributor.bean.LockDetailList;

import java.util.HashMap;
import java.util.List;

/*
积分锁定明细
 */
public class LockDetailActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    private RecyclerView recyclerview;
    private LockDetailAdapter adapter;
    private SwipeRefreshLayout swipe_view;
    /**
     * Zero-based page number for the next request; onRefresh resets it to 0 and each successful
     * reply increments it.
     */
    private int page = 0;
    /**
     * Incremented by every getData call so each callback can discard itself when a newer request
     * has been sent.
     */
    private int requestSeq = 0;
    /**
     * The launching Intent must carry a "grading" extra, because getData calls equals on this
     * value.
     */
    private String grading;

    @Override
    protected void findViews() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LockDetailAdapter();
        adapter.setOnLoadMoreListener(this,recyclerview);
        swipe_view = findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);
        // Read here so the value is available before initData runs the first getData.
        grading = getIntent().getStringExtra("grading");
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("锁定明细");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_lock_detail;
    }

    //获取锁定明细列表数据，等级 4 表示查询等级 2 的锁定储备
    private void getData() {
        HashMap<String,Object> param = new HashMap<>();
        param.put("userId",JmmConfig.getUser().getUserId());
        param.put("page",page+"");
        // Grading "4" is sent to the server as grading "2" with isLockReserve "1". Any other
        // value, for example "3", is sent unchanged with isLockReserve "0".
        if (grading.equals("4")){
            param.put("grading","2");
            param.put("isLockReserve","1");
        }else {
            param.put("grading",grading);
            param.put("isLockReserve","0");
        }

        // Captures this request's number; onError and onNext compare it to requestSeq and return
        // early if a refresh or load-more has started since.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.lock_detail_list.getUrl(), param, new NovateUtils.setRequestReturn<LockDetailList>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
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
            public void onNext(LockDetailList night) {
                if (seq != requestSeq) {
                    return;
                }
                if (night != null) {
                    if (night.getCode().equals("0")) {
                        List<LockDetailList.ResultBean.LockDetailListBean>  data = night.getResult().getLockDetailList();
                        // An empty first page clears the list and shows the "no locked points"
                        // placeholder.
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
                        // The page advances on every successful reply. Only the reply's size
                        // decides whether loading continues: 10 or more rows keep load-more
                        // enabled, fewer end it. Example: 7 rows on page 0 leave page at 1 with
                        // loading ended.
                        page++;
                        if (data != null && data.size() >= 10) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }

                    } else {
                        // A non-"0" code shows the server message, marks load-more failed and
                        // leaves page unchanged, so the next attempt requests the same page again.
                        ToastUtils.Toast(mContext,night.getMsg());
                        adapter.loadMoreFail();
                    }

                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }

                }

            }
        });
    }
    /**
     * Builds the empty-list placeholder and sets its text to this screen's message.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        ImageView image_empty = view.findViewById(R.id.image_empty);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("暂时没有被锁定积分");
        return view;
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes the reply replace the list instead of appending to it.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }
}
