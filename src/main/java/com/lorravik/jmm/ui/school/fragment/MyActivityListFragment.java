/*
 * Shows a paged, pull-to-refresh list of the user's own activities from the my endpoint, with the
 * state string sent as the type parameter. Unlike LiveListFragment, setting up the views does not
 * fetch anything; the first load runs when the base class calls initData, which first restores
 * state from the arguments. Refresh resets page to 0, load-more asks for the next page, and
 * requestSeq lets only the newest request's reply touch the adapter, page and spinner. For a
 * logged-in user, tapping an item opens the activity details screen with that item's activity_id.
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
import com.evletor.library.utils.StringUtil;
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

public class MyActivityListFragment extends LazyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerview;
    private CollegeActivityListAdapter adapter;
    /**
     * Zero-based page index; each successful reply moves it forward and onRefresh puts it back to
     * 0.
     */
    private int page = 0;
    private SwipeRefreshLayout swipe_view;
    /**
     * Sent as type; restored from the arguments in initData when the field is null.
     */
    private String state;
    /**
     * Incremented per request so that replies from superseded requests can be recognised and
     * skipped.
     */
    private int requestSeq = 0;

    /**
     * Keeps state in the field for immediate use and in the arguments so a re-created instance can
     * recover it.
     */
    public static MyActivityListFragment getInstance(String state) {
        MyActivityListFragment fragment = new MyActivityListFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        fragment.setState(state);
        return fragment;
    }

    public void setState(String state) {
        this.state = state;
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_video, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CollegeActivityListAdapter();
        // Load-more is bound to this recycler view, so scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores quick repeat taps, avoiding a second details screen.
                if (!ButtonUtils.isFastDoubleClick()) {
                    CollegeIndexActivity.ResultBean.ActivityListBean bean = (CollegeIndexActivity.ResultBean.ActivityListBean) adapter.getData().get(position);
                    if (JmmConfig.isLogin()) {
                        Intent intent = new Intent(mContext, CollegeActivityDetailsActivity.class);
                        intent.putExtra("activity_id",bean.getActivity_id());
                        mContext.startActivity(intent);
                    }

                }
            }
        });
        swipe_view = (SwipeRefreshLayout) view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        // No request here; the first page comes from initData.
        recyclerview.setAdapter(adapter);
    }

    private void getData() {

        // Without a state nothing is sent, and a toast shows the value instead.
        if(StringUtil.isBlank(state)){
            ToastUtils.Toast(mContext,"state="+state);
            return;
        }
        HashMap params = new HashMap();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("type", state);
        params.put("page", page+"");
        // Each callback keeps this number and compares it with requestSeq before changing
        // anything.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.my.getUrl(), params, new NovateUtils.setRequestReturn<CollegeIndexActivity>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // Leaves page unchanged, so retrying load-more requests the same page.
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(CollegeIndexActivity result) {
                if (seq != requestSeq) {
                    return;
                }
                if (result != null) {
                    // Success only on code "0"; otherwise the server message is shown and
                    // load-more is marked failed.
                    if (result.getCode().equals("0")) {
                        List<CollegeIndexActivity.ResultBean.ActivityListBean> data = result.getResult().getActivityList();
                        if (data == null) {
                            data = new ArrayList<CollegeIndexActivity.ResultBean.ActivityListBean>();
                        }
                        // Only an empty first page swaps in the empty view; page 0 replaces the
                        // list, later pages append to it.
                        if(data.size() == 0 && page ==0){
                            adapter.setNewData(data);
                            adapter.setEmptyView(getEmptyView());
                        }else{
                            if(page ==0){
                                adapter.setNewData(data);
                            }else{
                                adapter.addData(data);
                            }
                        }
                        // A short page (under 10 items) ends load-more: 4 items on page 2 leaves
                        // page at 3 with no further automatic loading.
                        if (data == null || data.size() < 10) {
                            adapter.loadMoreEnd();
                            page++;
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                    } else {
                        ToastUtils.Toast(mContext, result.getMsg());
                        adapter.loadMoreFail();
                    }
                    // Stops the refresh spinner once a reply with a body has been handled.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh empty-state view from getActivity() with a fixed message.
     */
    private View getEmptyView() {
        View emptyView = View.inflate(getActivity(), R.layout.view_image_empty, null);
        TextView empty_tv = (TextView) emptyView.findViewById(R.id.tv_title);
        ImageView empty_iv = (ImageView) emptyView.findViewById(R.id.image_empty);
        empty_tv.setText("暂无数据");
        return emptyView;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
    @Override
    protected void initData() {
        // Restores state from the arguments before the first fetch, covering an instance the
        // framework created without getInstance.
        if (state == null && getArguments() != null) {
            state = getArguments().getString("state");
        }
        getData();
    }
    @Override
    public void onRefresh() {
        // Reset to page 0 before fetching; the new sequence number makes any pending load-more
        // reply stale.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }
}
