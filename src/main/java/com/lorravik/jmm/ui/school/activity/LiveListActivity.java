/*
 * Shows a paged list of live items fetched with type "4", with pull-to-refresh and adapter
 * load-more. page holds the next page to request, and refreshCount works as a generation number.
 * Each request captures refreshCount, and onRefresh bumps it before resetting page, so replies to
 * requests sent before a refresh are dropped. A tapped item is routed by gotoDetail to live
 * viewing, a preview page or recorded playback.
 */
package com.lorravik.jmm.ui.school.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.school.adapter.CollegeLiveListAdapter;
import com.lorravik.jmm.ui.school.bean.CollegeIndexLive;
import com.netease.live.activity.LiveAudienceActivity;
import com.netease.nim.uikit.model.LiveAllInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播列表
 */
public class LiveListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerview;
    private CollegeLiveListAdapter adapter;
    /**
     * Next page to request, starting at 0; advanced after each successful reply.
     */
    private int page = 0;
    /**
     * Refresh generation; the callbacks compare against it to ignore stale replies.
     */
    private int refreshCount = 0;
    private SwipeRefreshLayout swipe_view;

    @Override
    protected void findViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CollegeLiveListAdapter("4");
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Taps are dropped on rapid repeat and when the user is not logged in.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                CollegeIndexLive.ResultBean.LbsBean lbsBean = (CollegeIndexLive.ResultBean.LbsBean) baseQuickAdapter.getData().get(position);
                if (JmmConfig.isLogin()) {
                    if (JmmConfig.isLogin()) {
                        gotoDetail(lbsBean);
                    }
                }
            }
        });
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);
        // The first page loads as soon as the views are set up.
        getListData();
    }

    /**
     * Routes by lbType and the numeric lbStatus. Type "1" with status 1 or 3 opens live viewing
     * with the pull URL and the user's cloud credentials. Type "2" opens
     * LivePreviewDetailsActivity with lbId. Type "3", or type "1" with any other status, plays the
     * recording, so lbType "1" with lbStatus "2" goes to recorded playback. Any other type does
     * nothing.
     */
    private void gotoDetail(CollegeIndexLive.ResultBean.LbsBean item) {
        int lbStatus = Integer.parseInt(item.getLbStatus());

        if (item.getLbType().equals("1") && (lbStatus == 1 || lbStatus == 3)) {
            //直播讲座
            LiveAllInfo liveInfo = item.getLiveInfoObjection();
            liveInfo.setUserId(JmmConfig.getUser().getUserId());
            LiveAudienceActivity.startActivity(mContext, liveInfo,
                    liveInfo.getLbRtmpPullUrl(), JmmConfig.getUser().getVcloudAccid(), JmmConfig.getUser().getVcloudToken(),
                    true);
        } else if (item.getLbType().equals("2")) {
            //直播预告
            Intent intent = new Intent(mContext, LivePreviewDetailsActivity.class);
            intent.putExtra("lbId", item.getLbId());
            mContext.startActivity(intent);
        } else if (item.getLbType().equals("3") || (item.getLbType().equals("1") && lbStatus != 1 && lbStatus != 3)) {
            //录播讲座
            LiveAllInfo liveInfo = item.getLiveInfoObjection();
            liveInfo.setUserId(JmmConfig.getUser().getUserId());
            LiveAudienceActivity.startWatchVideo(mContext, liveInfo);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("直播推荐");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_live_list;
    }

    private void getListData() {
        // Captured so the callbacks can tell whether a refresh happened while this request was in
        // flight.
        final int requestRefresh = refreshCount;
        HashMap map = new HashMap<>();
        map.put("type", "4");
        map.put("page", page + "");
        NovateUtils.getInstance().Post(mContext, Url.RecommendMoreData.getUrl(),
                map, new NovateUtils.setRequestReturn<CollegeIndexLive>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // A stale error neither toasts nor touches the adapter or the spinner.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        ToastUtils.Toast(mContext, e.getMessage());
                        adapter.loadMoreFail();
                        if (swipe_view != null && swipe_view.isRefreshing()) {
                            swipe_view.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(CollegeIndexLive data) {
                        if (data == null || requestRefresh != refreshCount) {
                            return;
                        }

                        if (data.getCode().equals("0")) {
                            // A missing result or list is treated as an empty page.
                            List<CollegeIndexLive.ResultBean.LbsBean> list = data.getResult() == null ? null : data.getResult().getLbs();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Page 0 replaces the list, even with an empty one, so old rows are
                            // cleared; later pages append.
                            if (list.size() == 0 && page == 0) {
                                adapter.setNewData(list);
                            } else {
                                if (page == 0) {
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                }
                            }
                            // A full page of 10 means more may follow. Example: page 0 returns 10
                            // items, so page becomes 1 and load-more stays on; page 1 returns 4,
                            // which are appended, page becomes 2, and load-more ends.
                            if (list == null || list.size() < 10) {
                                //当前有少于10条数据，此时显示没有更多数据，不显示下一页view。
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
                        // The spinner stops on any non-stale reply, whether or not it succeeded.
                        if (swipe_view != null && swipe_view.isRefreshing()) {
                            swipe_view.setRefreshing(false);
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Bumping the count before the new request makes any reply still pending from an older
        // request stale.
        refreshCount++;
        page = 0;
        getListData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current page, which the last successful reply already advanced.
        getListData();
    }
}
