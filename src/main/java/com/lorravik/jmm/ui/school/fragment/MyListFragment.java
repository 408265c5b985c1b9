/*
 * Shows a paged, pull-to-refresh list of videos for the logged-in user, filtered by a type value
 * given at creation, and opens a details screen when an item is tapped. initViews wires the
 * RecyclerView, adapter and SwipeRefreshLayout, then requests the first page. Pull-to-refresh and
 * load-more both go through getData, which sends the current page. Each successful reply replaces
 * or extends the list, advances page and tells the adapter whether more may follow. A sequence
 * counter ensures that only the most recent request's callback touches the UI.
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

public class MyListFragment extends LazyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipe_view;
    private RecyclerView recyclerview;
    private CollegeVideoListAdapter adapter;
    /**
     * Zero-based page sent with each request. At 0 a reply replaces the list, and above 0 it is
     * appended. It advances after every successful reply and is reset only by onRefresh.
     */
    private int page = 0;
    /**
     * Incremented for every request sent. A callback whose captured number no longer matches
     * returns at once, because a newer request has replaced it.
     */
    private int requestSeq = 0;
    /**
     * Sent as the "type" parameter. When it is null, getData reloads it from the "state" argument.
     */
    private String state;

    /**
     * Stores the value both in the field and in the arguments, so getData can recover it when the
     * fragment is rebuilt from its arguments without setState.
     */
    public static MyListFragment getInstance(String state) {
        MyListFragment sf = new MyListFragment();
        sf.setState(state);
        Bundle args = new Bundle();
        args.putString("state", state);
        sf.setArguments(args);
        return sf;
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
        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that come within the double-click window, so one gesture cannot
                // open two details screens.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                CollegeIndexVideo.ResultBean.VideoListBean data = (CollegeIndexVideo.ResultBean.VideoListBean) adapter.getData().get(position);
                // When the user is not logged in, a tap does nothing.
                if (JmmConfig.isLogin()) {
                    Intent  intent=new Intent(mContext, CollegeVideoDetailsActivity.class);
                    intent.putExtra("video_id", data.getVideo_id());
                    mContext.startActivity(intent);
                }
            }
        });

        swipe_view = (SwipeRefreshLayout) view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);

        // Requests the first page as soon as the views exist, while page is still 0.
        getData();
    }

    private void getData() {
        if (state == null && getArguments() != null) {
            state = getArguments().getString("state");
        }
        // A blank type shows a toast with the value and sends no request, so the list stays as it
        // was.
        if (StringUtil.isBlank(state)) {
            ToastUtils.Toast(mContext, "state=" + state);
            return;
        }
        HashMap map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("type", state);
        map.put("page", "" + page);
        // The number is captured per request. For example, if a refresh sends request 3 while
        // request 2 is still in flight, the late reply to 2 sees 2 != 3 and is dropped.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.my.getUrl(), map, new NovateUtils.setRequestReturn<CollegeIndexVideo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // Marks load-more as failed so the footer offers a retry. page is not advanced, so
                // a retry asks for the same page.
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(CollegeIndexVideo result) {
                if (seq != requestSeq) {
                    return;
                }
                if (result != null) {
                    // Only code "0" counts as success. Any other code shows the server message and
                    // fails load-more, leaving page unchanged.
                    if (result.getCode().equals("0")) {
                        List<CollegeIndexVideo.ResultBean.VideoListBean> bean = result.getResult().getVideoList();
                        // A missing list is treated as empty, so the size checks below never see
                        // null.
                        if (bean == null) {
                            bean = new ArrayList<>();
                        }
                        // An empty first page clears the list and shows the placeholder from
                        // getEmptyView.
                        if (bean.size() == 0 && page == 0) {
                            adapter.setNewData(bean);
                            adapter.setEmptyView(getEmptyView());
                        } else if (page == 0) {
                            adapter.setNewData(bean);
                        } else {
                            adapter.addData(bean);
                        }
                        // A reply of 10 or more items keeps load-more open, and fewer items ends
                        // it. Both branches advance page. For example, page 0 returning 10 items
                        // moves to page 1 with more allowed, while page 0 returning 4 items moves
                        // to page 1 and load-more ends.
                        if (bean != null && bean.size() >= 10) {
                            page++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                            page++;
                        }
                    } else {
                        ToastUtils.Toast(mContext, result.getMsg());
                        adapter.loadMoreFail();
                    }
                    // Stops the refresh spinner once a non-null reply has been handled, whether it
                    // succeeded or not.
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh placeholder view with a fixed title each time an empty first page arrives.
     */
    private View getEmptyView() {
        View view = View.inflate(getActivity(), R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView image_empty = (ImageView) view.findViewById(R.id.image_empty);
        tv_title.setText("暂无数据");
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onRefresh() {
        // Going back to page 0 makes the next reply replace the list instead of appending to it.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the current page, which the last successful reply has already advanced.
        getData();
    }
}
