/*
 * Shows a paged list of video entries fetched from the server for the logged-in user and a type
 * value given as "state", with pull-to-refresh and load-more. getData posts userId, type and page,
 * replaces the list for page 0 and appends for later pages, and advances page after each
 * successful response. A request counter drops responses from requests that a newer one has
 * replaced, so a refresh cannot be overwritten by an older load-more. Tapping an item opens its
 * details screen for logged-in users.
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

/**
 * 课程列表的课程ListFragment
 */
public class MyAudioPurchaseListFragment extends LazyBaseFragment implements SwipeRefreshLayout.OnRefreshListener , BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerview;
    private CollegeVideoListAdapter adapter;


    /**
     * The state goes into both the field and the arguments Bundle; getData falls back to the
     * arguments when the field is null, as after the fragment is recreated.
     */
    public static MyAudioPurchaseListFragment getInstance(String state) {
        MyAudioPurchaseListFragment videoListFragment = new MyAudioPurchaseListFragment();
        videoListFragment.setState(state);
        Bundle args = new Bundle();
        args.putString("state", state);
        videoListFragment.setArguments(args);
        return videoListFragment;
    }

    public void setState(String state) {
        this.state = state;
    }

    private String state;


    /**
     * Building the view also runs initView, which sends the first request at once; initData does
     * nothing.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_video, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Load-more calls onLoadMoreRequested and pull-to-refresh calls onRefresh; both end in
     * getData.
     */
    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CollegeVideoListAdapter("2");
        adapter.setOnLoadMoreListener(this,recyclerview);
        //设置点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores fast repeated taps; logged-in users get the details screen with the
                // item's video_id.
                if (!ButtonUtils.isFastDoubleClick()) {
                    CollegeIndexVideo.ResultBean.VideoListBean vodBean = (CollegeIndexVideo.ResultBean.VideoListBean) adapter.getData().get(position);
                    if (JmmConfig.isLogin()) {
                        Intent intent = new Intent(mContext, CollegeVideoDetailsActivity.class);
                        intent.putExtra("video_id", vodBean.getVideo_id());
                        mContext.startActivity(intent);
                    }
                }

            }
        });
        swipe_view = view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);
        getData();
    }

    private SwipeRefreshLayout swipe_view;
    /**
     * Zero-based page sent to the server; it rises after each success and is reset to 0 by
     * onRefresh.
     */
    private int page = 0;
    /**
     * Incremented per request; each callback compares its captured number with it. E.g. a
     * load-more gets 3, then a refresh gets 4; the response for 3 is dropped.
     */
    private int requestSeq = 0;

    private void getData() {
        if (state == null && getArguments() != null) {
            state = getArguments().getString("state");
        }
        // A blank state shows a toast and sends no request.
        if (StringUtil.isBlank(state)) {
            ToastUtils.Toast(mContext, "state=" + state);
            return;
        }
        Map params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("type", state);
        params.put("page", "" + page);
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.my.getUrl(), params, new NovateUtils.setRequestReturn<CollegeIndexVideo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Only the latest request reports errors: toast, load-more failure, refresh
                // spinner stopped. page stays, so a retry asks for the same page.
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
            public void onNext(CollegeIndexVideo body) {
                if (seq != requestSeq) {
                    return;
                }
                if (body != null) {
                    if (body.getCode().equals("0")) {
                        List<CollegeIndexVideo.ResultBean.VideoListBean> videoList = body.getResult().getVideoList();
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }
                        // An empty first page installs the empty view; page 0 replaces data, later
                        // pages append.
                        if (videoList.size() == 0 && page == 0) {
                            adapter.setNewData(videoList);
                            adapter.setEmptyView(getEmptyView());
                        } else {
                            if (page == 0) {
                                adapter.setNewData(videoList);
                            } else {
                                adapter.addData(videoList);
                            }
                        }
                        // Ten or more items leave load-more open; fewer mark the end. page rises
                        // either way, e.g. 4 items on page 0 give page 1 with the end shown.
                        if (videoList != null && videoList.size() >= 10) {
                            page++;
                            adapter.loadMoreComplete();
                        }else {
                            adapter.loadMoreEnd();
                            page++;
                        }
                    } else {
                        ToastUtils.Toast(mContext, body.getMsg());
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
     * Inflates the placeholder shown when the first page is empty and sets its title text.
     */
    private View getEmptyView() {
        View view = View.inflate(getActivity(), R.layout.view_image_empty, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView imageEmpty = view.findViewById(R.id.image_empty);
        tvTitle.setText("暂无数据");
        return view;
    }

    /**
     * Resetting page to 0 makes the response replace the list; the new request number drops older
     * responses still in flight.
     */
    @Override
    public void onRefresh() {
        page = 0;
        getData();
    }

    /**
     * Requests the page that page currently names, which the last success already advanced.
     */
    @Override
    public void onLoadMoreRequested() {
        getData();
    }



}
