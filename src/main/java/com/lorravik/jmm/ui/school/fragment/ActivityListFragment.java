/*
 * Shows a paged, pull-to-refresh list of college activities, fetched by posting to the college
 * index endpoint with type "6". Tapping an item opens its detail screen, but only when the user is
 * logged in. The lazy base fragment calls initViews to build the list and initData to fetch the
 * first page. Pull-to-refresh resets the page counter to zero, and load-more fetches the next
 * page. Each request captures a sequence number so only the newest reply changes the list, and the
 * page number decides whether that reply replaces the list or is appended to it.
 */
package com.lorravik.jmm.ui.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexActivity;
import com.lorravik.jmm.ui.school.LazyBaseFragment;
import com.lorravik.jmm.ui.school.activity.CollegeActivityDetailsActivity;
import com.lorravik.jmm.ui.school.adapter.CollegeActivityListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityListFragment extends LazyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipe_view;

    private RecyclerView recyclerview;
    private CollegeActivityListAdapter adapter;
    /**
     * Zero-based page index sent with each request. It is reset to 0 by onRefresh and advanced
     * after every successful reply, whether or not more data remains.
     */
    private int page = 0;
    /**
     * Incremented once per request. Callbacks compare their captured copy against it and drop any
     * reply that is no longer the latest, so a refresh started while a load-more is in flight
     * discards the older reply.
     */
    private int requestSeq = 0;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_video, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CollegeActivityListAdapter();
        // Binding load-more to the recycler view lets the adapter call onLoadMoreRequested when
        // the user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ButtonUtils reports as fast double clicks are ignored.
                if (!ButtonUtils.isFastDoubleClick()) {
                    CollegeIndexActivity.ResultBean.ActivityListBean item = (CollegeIndexActivity.ResultBean.ActivityListBean) adapter.getData().get(position);

                    // Without a login the tap does nothing. Otherwise the detail screen receives
                    // the item's id under the "activity_id" extra.
                    if (JmmConfig.isLogin()) {
                        Intent intent = new Intent(mContext, CollegeActivityDetailsActivity.class);
                        intent.putExtra("activity_id", item.getActivity_id());
                        mContext.startActivity(intent);
                    }

                }

            }
        });

        //刷新
        swipe_view = view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);
    }

    private void getData() {

        // With no user, no request is sent, and the list, the spinner and any pending load-more
        // are left as they are.
        if (JmmConfig.getUser() == null) return;
        HashMap map = new HashMap();
        map.put("type", "6");
        map.put("page", page + "");
        map.put("userId", JmmConfig.getUser().getUserId() );

        // Pre-incrementing makes seq equal the value now stored. Any later call raises requestSeq,
        // which makes this callback's result stale.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.college_index.getUrl(), map, new NovateUtils.setRequestReturn<CollegeIndexActivity>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Stale errors are ignored. A current error toasts its message, switches the
                // load-more footer to failed and stops the refresh spinner.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    //取消下拉刷新
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(CollegeIndexActivity collegeIndexActvity) {
                if (seq != requestSeq) {
                    return;
                }
                if (collegeIndexActvity != null) {
                    // "0" is the success code. Any other code toasts the server message and marks
                    // load-more failed.
                    if (collegeIndexActvity.getCode().equals("0")) {
                        List<CollegeIndexActivity.ResultBean.ActivityListBean> bean = collegeIndexActvity.getResult().getActivityList();
                        // A null list is treated as empty so the size checks below cannot throw.
                        if (bean == null) {
                            bean = new ArrayList<>();
                        }
                        // The three cases are: an empty first page sets empty data and the empty
                        // view; a first page with items replaces the list, which also drops old
                        // rows after a refresh; any later page is appended.
                        if (bean.size() == 0 && page == 0) {
                            //设置空布局
                            adapter.setNewData(bean);
                            adapter.setEmptyView(getEmptyView());
                        } else if (page == 0) {
                            //第一页
                            adapter.setNewData(bean);
                        } else {
                            //其他页
                            adapter.addData(bean);
                        }
                        // A full page is taken to be 10 items. For example, 10 results on page 0
                        // keep load-more open and move page to 1, while 7 results end load-more.
                        // Page is incremented in both branches.
                        if (bean != null && bean.size() >= 10) {
                            //如果数据不少于10条继续加载
                            page++;
                            adapter.loadMoreComplete();
                        } else {
                            //否则没有更多数据
                            adapter.loadMoreEnd();
                            page++;
                        }

                    } else {
                        ToastUtils.Toast(mContext, collegeIndexActvity.getMsg());
                        adapter.loadMoreFail();
                    }
                    // This runs for both success and error codes, so the spinner stops whichever
                    // way the server answered.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        //取消下拉刷新
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Inflates a new empty-state view on each call, with its title set to the no-data text.
     */
    private View getEmptyView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView imageView = view.findViewById(R.id.image_empty);
        tv_title.setText("暂无数据");
        return view;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onRefresh() {
        // Resetting page before fetching sends the reply into the page == 0 branches, so it
        // replaces the list instead of appending.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current page, which the previous successful reply already advanced.
        getData();
    }

}
