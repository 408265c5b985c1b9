/*
 * Shows a paged, pull-to-refresh list of videos for one category, loaded from the college index
 * endpoint. Building the view sets up the list, the item click and the refresh, then loads page 0.
 * A refresh resets the page to 0 and reloads, while load-more asks for the current page. Each
 * request carries a sequence number, so only the newest response updates the adapter, the spinner
 * and the page counter. A response of ten or more items leaves load-more open, and a shorter one
 * ends it.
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
 * desc   : 视频列表
 */
public class VideoListFragment extends LazyBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerview;
    private CollegeVideoListAdapter adapter;
    private SwipeRefreshLayout swipe_view;
    /**
     * Zero-based page number sent to the server. It goes up by one after every successful
     * response, including a short last page; onRefresh and a new view reset it to 0.
     */
    private int page = 0;
    /**
     * Counts the requests sent; getData captures the incremented value so callbacks from an older
     * request, such as a load-more still in flight when the user refreshes, are dropped instead of
     * mixing pages.
     */
    private int requestSeq = 0;
    /**
     * Category id; it may be null when the fragment is re-created from its arguments, and getData
     * then reads it back from them.
     */
    private String state;

    /**
     * The category id is kept in a field through setState and in the arguments, and is sent as
     * clazzId on every request.
     */
    public static VideoListFragment getInstance(String state) {
        VideoListFragment fragment = new VideoListFragment();
        fragment.setState(state);
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_video, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new CollegeVideoListAdapter("2");
        // Binding to the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap inside ButtonUtils' double-click window is ignored, so the details
                // screen is not opened twice.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // Position indexes the adapter's data list directly, cast to the video item type.
                CollegeIndexVideo.ResultBean.VideoListBean videoListBean = ((List<CollegeIndexVideo.ResultBean.VideoListBean>) adapter.getData()).get(position);
                // When not logged in, the tap does nothing.
                if (JmmConfig.isLogin()) {
                    //进入视频详情页
                    Intent intent = new Intent(mContext, CollegeVideoDetailsActivity.class);
                    intent.putExtra("video_id", videoListBean.getVideo_id());
                    mContext.startActivity(intent);
                }
            }
        });
        swipe_view = view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);

        recyclerview.setAdapter(adapter);

        // Starts a new view on the first page even if the field still holds an older value.
        page = 0;
        getData();
    }

    private void getData() {
        // The field is empty when the fragment was built without setState, so the id is recovered
        // from the arguments.
        if (state == null && getArguments() != null) {
            state = getArguments().getString("state");
        }
        // With a blank id a toast shows the value and no request is sent, so page and adapter stay
        // unchanged.
        if (StringUtil.isBlank(state)) {
            ToastUtils.Toast(mContext, "state=" + state);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        //type类型
        map.put("type", "3");
        //分类id
        map.put("clazzId", state);
        //page页数
        map.put("page", page + "");
        // Newer requests raise requestSeq, and the callbacks below compare against this captured
        // value.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.college_index.getUrl(), map, new NovateUtils.setRequestReturn<CollegeIndexVideo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A response to a superseded request is ignored entirely.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // The page was not advanced, so the next load-more retries the same page.
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(CollegeIndexVideo versionBean) {
                if (seq != requestSeq) {
                    return;
                }
                if (null != versionBean) {
                    if (versionBean.getCode().equals("0")) {
                        List<CollegeIndexVideo.ResultBean.VideoListBean> videoList = versionBean.getResult().getVideoList();
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }
                        // An empty first page clears the list and shows the "no data" view.
                        if (videoList.size() == 0 && page == 0) {
                            adapter.setNewData(videoList);
                            adapter.setEmptyView(getEmptyView());
                        } else {
                            // Page 0 replaces any existing items (refresh); later pages append.
                            if (page == 0) {
                                adapter.setNewData(videoList);
                            } else {
                                adapter.addData(videoList);
                            }
                        }
                        // Ten items count as a full page: 10 items move page 0→1 and keep
                        // load-more on; 7 items also move page to 1 but call loadMoreEnd, so no
                        // further load-more is requested until a refresh.
                        if (videoList != null && videoList.size() >= 10) {
                            page++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                            page++;
                        }
                    } else {
                        // A non-zero code shows the server message and marks load-more failed
                        // without advancing the page.
                        ToastUtils.Toast(mContext, versionBean.getMsg());
                        adapter.loadMoreFail();
                    }
                    // Stops the pull-to-refresh spinner once a current, non-null response has been
                    // handled.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }


    private View getEmptyView() {
        // A new empty view is inflated on each call and titled "暂无数据".
        View emptyView = View.inflate(getActivity(), R.layout.view_image_empty, null);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        ImageView imageEmpty = emptyView.findViewById(R.id.image_empty);
        tvTitle.setText("暂无数据");
        return emptyView;
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes the next response replace the list, and the new sequence
        // number discards any older response still pending.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page, which the last successful response already advanced.
        getData();
    }

    @Override
    protected void initData() {
    }
}
