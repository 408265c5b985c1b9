/*
 * Shows a paged, pull-to-refresh list of live sessions from the college index endpoint, filtered
 * by a state string that is sent as lbType. initViews builds the list and fetches page 0 at once;
 * a swipe refresh resets page to 0, and load-more asks for the next page. Each request takes a new
 * number from requestSeq, and a reply whose number is no longer current is dropped, so only the
 * newest request updates the adapter, page and spinner. For a logged-in user, tapping an item
 * opens a live player for state "1", a preview screen for "2" or a recorded video for "3".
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
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.school.LazyBaseFragment;
import com.lorravik.jmm.ui.school.activity.LivePreviewDetailsActivity;
import com.lorravik.jmm.ui.school.adapter.CollegeLiveListAdapter;
import com.lorravik.jmm.ui.school.bean.CollegeIndexLive;
import com.netease.live.activity.LiveAudienceActivity;
import com.netease.nim.uikit.model.LiveAllInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveListFragment extends LazyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerview;
    private CollegeLiveListAdapter adapter;
    /**
     * Zero-based page sent with each request; a successful reply increments it, and onRefresh sets
     * it back to 0.
     */
    private int page = 0;
    /**
     * Bumped once per request; callbacks compare their captured value with it, so a slow page-2
     * reply that lands after a refresh is ignored.
     */
    private int requestSeq = 0;
    private SwipeRefreshLayout swipe_view;
    /**
     * Filter sent as lbType and also handed to the adapter; initView falls back to the arguments
     * Bundle when this field is null.
     */
    private String state;
    private int emptyView;

    /**
     * The state goes both into the field, for immediate use, and into the arguments, which are
     * what survive when the framework re-creates the fragment through its no-arg constructor.
     */
    public static LiveListFragment getInstance(String state) {
        LiveListFragment fragment = new LiveListFragment();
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
    protected void initData() {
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
        // With no user, nothing is set up: recyclerview, adapter and swipe_view stay null and no
        // data is loaded.
        if(JmmConfig.getUser() == null){
            return;
        }
        if (state == null && getArguments() != null) {
            state = getArguments().getString("state");
        }
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
         adapter = new CollegeLiveListAdapter(state);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps so the target screen is not opened twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    CollegeIndexLive.ResultBean.LbsBean bean = (CollegeIndexLive.ResultBean.LbsBean) adapter.getData().get(position);
                    if (JmmConfig.isLogin()) {
                        // state is not blank here, because items only exist after getData passed
                        // its blank check.
                        if (state.equals("1")) {
                            LiveAllInfo liveInfo = bean.getLiveInfoObjection();
                            // The player gets the current user's id on the live info, plus the
                            // pull URL and the user's vcloud account and token.
                            liveInfo.setUserId(JmmConfig.getUser().getUserId());
                            LiveAudienceActivity.startActivity(getActivity(), liveInfo, liveInfo.getLbRtmpPullUrl(), JmmConfig.getUser().getVcloudAccid(), JmmConfig.getUser().getVcloudToken(), true);
                        } else if (state.equals("2")) {
                            Intent intent = new Intent(mContext, LivePreviewDetailsActivity.class);
                            // The preview screen only receives the item's lbId.
                            intent.putExtra("lbId",bean.getLbId());
                            mContext.startActivity(intent);
                        } else if (state.equals("3")) {
                            LiveAllInfo liveInfo = bean.getLiveInfoObjection();
                            liveInfo.setUserId(JmmConfig.getUser().getUserId());
                            RLog.e("time","time="+liveInfo.getLbvrBeginTime());
                            LiveAudienceActivity.startWatchVideo(getActivity(), liveInfo);
                        }
                    }

                }
            }
        });
        swipe_view = (SwipeRefreshLayout) view.findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);
        // Loads the first page as soon as the views exist; initData stays empty in this fragment.
        getData();
    }

    private void getData() {
        // A blank state shows a toast and sends nothing, leaving page and requestSeq unchanged.
        if(StringUtil.isBlank(state)){
            ToastUtils.Toast(mContext,"state="+state);
            return;
        }
        HashMap params = new HashMap();
        params.put("type", "2");
        params.put("page",""+page);
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("lbType",state);
        // Captured per request so both callbacks can tell whether they still belong to the newest
        // request.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(mContext, Url.college_index.getUrl(), params, new NovateUtils.setRequestReturn<CollegeIndexLive>() {


            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.Toast(mContext, e.getMessage());
                // page is not advanced on failure, so the load-more retry asks for the same page
                // again.
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(CollegeIndexLive data) {
                if (seq != requestSeq) {
                    return;
                }
                if (data != null) {
                    // Only code "0" counts as success; any other code shows the server message and
                    // marks load-more as failed.
                    if (data.getCode().equals("0")) {
                        List<CollegeIndexLive.ResultBean.LbsBean> result = data.getResult().getLbs();
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        // An empty first page clears the list and shows the empty view; an empty
                        // later page simply adds nothing.
                        if (result.size() == 0 && page == 0) {
                            adapter.setNewData(result);
                            adapter.setEmptyView(getEmptyView());
                        } else {
                            if (page == 0) {
                                adapter.setNewData(result);
                            } else {
                                adapter.addData(result);
                            }
                        }


                        // Fewer than 10 items is taken as the last page: with 7 items on page 0,
                        // page becomes 1 and loadMoreEnd stops further loading until a refresh.
                        if (result == null || result.size() < 10) {
                            adapter.loadMoreEnd();
                            page++;
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                        adapter.loadMoreFail();
                    }
                    if (swipe_view != null && swipe_view.isRefreshing()) {
                        swipe_view.setRefreshing(false);
                    }
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // Resetting page first makes the refresh fetch page 0; its new sequence number voids any
        // pending load-more reply.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    /**
     * Builds a new empty-state view on each call, with a fixed title text.
     */
    private View getEmptyView() {
        View emptyView = View.inflate(mContext, R.layout.view_image_empty, null);
        ImageView image_empty = (ImageView) emptyView.findViewById(R.id.image_empty);
        TextView tv_title = (TextView) emptyView.findViewById(R.id.tv_title);
        tv_title.setText("暂无相关数据");
        return emptyView;
    }
}
