/*
 * Shows a paged list of videos of one type, fetched from the server by POST, and opens a tapped
 * item in CollegeVideoDetailsActivity. getData sends the user id, the type taken from state and
 * the zero-based page. A reply replaces the list on page 0 or appends to it on later pages, then
 * advances page. Pull-to-refresh resets page to 0, and the adapter's load-more callback requests
 * the next page; both go through getData. requestSeq lets only the newest request's reply take
 * effect.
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
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexVideo;
import com.lorravik.jmm.ui.school.LazyBaseFragment;
import com.lorravik.jmm.ui.school.activity.CollegeVideoDetailsActivity;
import com.lorravik.jmm.ui.school.adapter.CollegeVideoListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCoursewarePurchaseListFragment extends LazyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerview;
    private CollegeVideoListAdapter adapter;
    private SwipeRefreshLayout swipe_view;
    /**
     * Zero-based page number sent with the next request. It is advanced after every reply that has
     * a success code.
     */
    private int page = 0;
    /**
     * Counts requests. Each callback compares its own number with this field, so only the latest
     * request's reply is applied. For example, a load-more numbered 3 that is still running when a
     * refresh sends 4 has its reply dropped.
     */
    private int requestSeq = 0;
    private String state;

    /**
     * state is kept both in the field and in the arguments, so a fragment recreated by the system
     * without setState can still read it back in getData.
     */
    public static MyCoursewarePurchaseListFragment getInstance(String state) {
        MyCoursewarePurchaseListFragment mfragment = new MyCoursewarePurchaseListFragment();
        mfragment.setState(state);
        Bundle args = new Bundle();
        args.putString("state", state);
        mfragment.setArguments(args);
        return mfragment;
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
        adapter = new CollegeVideoListAdapter("2");
        adapter.setOnLoadMoreListener(this, recyclerview);
        // Opens the details screen only for a logged-in user, and fast repeat taps are dropped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                CollegeIndexVideo.ResultBean.VideoListBean item = (CollegeIndexVideo.ResultBean.VideoListBean) adapter.getData().get(position);
                if (JmmConfig.isLogin()) {
                    Intent intent = new Intent(mContext, CollegeVideoDetailsActivity.class);
                    intent.putExtra("video_id", item.getVideo_id());
                    mContext.startActivity(intent);
                }
            }
        });
        swipe_view = (SwipeRefreshLayout) view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);
        getData();

    }

    private void getData() {
        // Falls back to the arguments when the field is empty, as it is after recreation.
        if (state == null && getArguments() != null) {
            state = getArguments().getString("state");
        }
        // With a blank state, a toast shows the value and no request is sent.
        if (StringUtil.isBlank(state)) {
            ToastUtils.Toast(mContext, "state=" + state);
            return;
        }
        Map map = new HashMap();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("type", state);
        map.put("page", page + "");
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.my.getUrl(), map, new NovateUtils.setRequestReturn<CollegeIndexVideo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The failure of a superseded request changes nothing.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(CollegeIndexVideo mCollegeIndexVideo) {
                if (seq != requestSeq) {
                    return;
                }
                if (mCollegeIndexVideo == null) {
                    return;
                }
                // Only code "0" is handled as success. Any other code shows the server message and
                // marks the load-more as failed.
                if (mCollegeIndexVideo.getCode().equals("0")) {
                    List<CollegeIndexVideo.ResultBean.VideoListBean> videoList = mCollegeIndexVideo.getResult().getVideoList();
                    if (videoList == null) {
                        videoList = new ArrayList<>();
                    }
                    // Page 0 replaces the list and shows the empty view when it has no items;
                    // later pages append.
                    if (videoList.size() == 0 && page == 0) {
                        adapter.setNewData(videoList);
                        adapter.setEmptyView(getEmptyView());
                    } else if (page == 0) {
                        adapter.setNewData(videoList);
                    } else {
                        adapter.addData(videoList);
                    }
                    // A page of 10 or more items leaves load-more open, and a shorter page ends
                    // it; page advances either way. For example, a first reply of 10 items sets
                    // page to 1, and a second reply of 4 items is appended, ends loading and sets
                    // page to 2.
                    if (videoList != null && videoList.size() >= 10) {
                        page++;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                        page++;
                    }
                } else {
                    ToastUtils.Toast(mContext, mCollegeIndexVideo.getMsg());
                    adapter.loadMoreFail();
                }
                // Stops the refresh spinner after any applied reply that has a body, whether it
                // succeeded or not.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });


    }

    private View getEmptyView() {
        View view = View.inflate(getActivity(), R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView image_empty = (ImageView) view.findViewById(R.id.image_empty);
        tv_title.setText("暂无数据");
        return view;
    }

    @Override
    public void onRefresh() {
        // Resetting page before getData makes the reply replace the list instead of appending to
        // it.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    /**
     * Left empty, since loading starts from initView when the view is built.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
