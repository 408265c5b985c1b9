/*
 * Shows flash-sale sessions as a horizontal tab strip and, below it, a paged list of goods for the
 * selected session. onCreate calls findViews, which sets up the views and calls initData. getdata
 * fetches the sessions, filters them, selects the first one kept and calls getListData. Picking a
 * tab resets paging and requests that session's goods. getListData fetches ten goods per page
 * using mPage, mActivityId, mActivityStatus and mDayType, which the click handlers also read, and
 * changeRefreshState decides whether a reply replaces the list or extends it. A sequence number
 * makes replies to older goods requests be ignored.
 */
package com.lorravik.jmm.ui.newApp.home.activity.goodlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.home.bean.SeckillListBean;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.home.adapter.SeckillAdapter;
import com.lorravik.jmm.ui.newApp.home.adapter.SeckillTypeAdapter;
import com.lorravik.jmm.ui.newApp.home.mode.SeckillActivityCommodityList;
import com.lorravik.jmm.ui.newApp.my.activity.NewCommodityDetailsActivity;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 秒杀活动
 */
public class SeckillActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private RecyclerView mRecyclerType;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private SeckillAdapter mSeckillAdapter;
    private SeckillTypeAdapter mSeckillTypeAdapter;
    /**
     * The next page to request. It is reset to 0 on refresh or when the session changes, and it
     * moves up by one after each goods reply that is accepted.
     */
    private int mPage;
    /** Identifies the latest goods request; responses from older requests are ignored. */
    private int mListRequestSeq;
    /**
     * Id of the selected session, sent as activityId in the goods request and passed to the detail
     * screen.
     */
    private int mActivityId;
    private LinearLayout mGroup;
    private ImageView mSeckill_image;
    private ImageView mBackImg;
    private int mActivityStatus;//活动状态 1 进行中  2 已结束  0 未开始
    /**
     * Day type of the selected session, handed to the goods adapter with each accepted reply.
     */
    private String mDayType;
    public static void startActivity(Context context){
        Intent intent = new Intent(context, SeckillActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        findViews();
    }

    protected void findViews() {

        mBackImg = (ImageView) findViewById(R.id.backImg);
        mSeckill_image = (ImageView) findViewById(R.id.Seckill_image);
        mGroup = (LinearLayout) findViewById(R.id.group);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerType = (RecyclerView) findViewById(R.id.recyclerType);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        StatusBarUtil.fullScreen(this);
        StatusBarUtil.changStatusIconCollor(this,false);
        mSeckillTypeAdapter = new SeckillTypeAdapter();
        mSeckillAdapter = new SeckillAdapter();

        mRecyclerType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerType.setAdapter(mSeckillTypeAdapter);
        mRecyclerView.setAdapter(mSeckillAdapter);
        mSeckill_image.setOnClickListener(this);

        // When the goods list is scrolled to its end, the adapter calls onLoadMoreRequested, which
        // requests page mPage as it stands.
        mSeckillAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRefreshLayout.setColorSchemeResources(R.color.color_ff7c7c);
        mRefreshLayout.setOnRefreshListener(this);
        initData();

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initListener();

    }

    private void initListener() {
        mSeckillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // This checks the status of the selected session, not of the row: 0 shows the
                // not-started toast and 2 shows the ended toast, and any other value, such as 1,
                // goes on to the sold-out check.
                if (mActivityStatus == 0){
                    ToastUtils.Toast(SeckillActivity.this,"活动还未开始");
                }else if (mActivityStatus == 2){
                    ToastUtils.Toast(SeckillActivity.this,"活动已结束");
                }else {
                    SeckillActivityCommodityList.ResultBean.ActivityCommodityListBean bean= (SeckillActivityCommodityList.ResultBean.ActivityCommodityListBean) adapter.getData().get(position);
                    // A sell-out value of 0 opens the detail screen with the session id and type
                    // "6"; 1 shows a sold-out toast; any other value does nothing.
                    if (bean.getIsSellOut() == 0){
                        NewCommodityDetailsActivity.startThisActivity(SeckillActivity.this, bean.getCommodityId() + "", mActivityId+"", "6");
                    }else if (bean.getIsSellOut() == 1){
                        ToastUtils.Toast(SeckillActivity.this,"商品已售馨");
                    }

                }


            }
        });
    }

    protected void initData() {

        getdata();

        mSeckillTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSeckillTypeAdapter.setPosition(position);
                mSeckillTypeAdapter.notifyDataSetChanged();
                SeckillListBean.ResultBean.ActivityListBean item = mSeckillTypeAdapter.getItem(position);
                mActivityId = item.getActivityId();
                mActivityStatus = item.getActivityStatus();
                mDayType = item.getDayType();
                // Setting mPage to 0 makes changeRefreshState replace the list instead of
                // appending, so the previous session's goods are cleared when the reply arrives.
                mPage = 0;
                getListData();
            }
        });
    }

    private void getListData() {
        // Each call takes a new number and both callbacks compare it with mListRequestSeq, so only
        // the latest request updates the screen. For example, if requests 3 and 4 are both in
        // flight after two quick tab taps, the reply to 3 is dropped.
        final int requestSeq = ++mListRequestSeq;
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityId", mActivityId+"");
        map.put("openCityId", NewMainActivity.openCityId);
        map.put("page", mPage+"");
        // This must match the 10 passed to changeRefreshState, which treats any shorter page as
        // the last one.
        map.put("pageSize", "10");
        NovateUtils.getInstance().Post2(this, Url.seckillActivityCommodityList.getUrl(), map, new NovateUtils.setRequestReturn<SeckillActivityCommodityList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (requestSeq != mListRequestSeq) return;
                ToastUtils.Toast(SeckillActivity.this, e.getMessage());
                if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
                // mPage is not advanced on failure, so a retried load-more asks for the same page
                // again.
                mSeckillAdapter.loadMoreFail();
            }

            @Override
            public void onNext(SeckillActivityCommodityList list) {
                if (requestSeq != mListRequestSeq) return;
                // The empty view is set only when the first page has no goods; an empty later page
                // just ends load-more.
                if (mPage == 0 && list.getResult().getActivityCommodityList().size() == 0) {
                    View viewBack = EmptyViewUtils.getEmptyViewBack(SeckillActivity.this, "暂无活动", R.color.col_00);
                    mSeckillAdapter.setEmptyView(viewBack);
                }
                // Status and day type are handed to the adapter before changeRefreshState sets the
                // rows, so the rows are bound with the current session's values.
                mSeckillAdapter.setActivityStatus(mActivityStatus);
                mSeckillAdapter.setActivityData(mDayType);
                // mPage becomes the returned value, which is one past the page just handled.
                mPage = changeRefreshState(mSeckillAdapter, mRefreshLayout, mPage, list.getResult().getActivityCommodityList(), 10, 0);

            }
        });
    }
    /**
     * When the spinner is showing or pageNumber equals firstPage, the spinner is stopped and datas
     * replaces the adapter's contents; otherwise datas is appended. A page shorter than pageSize
     * ends load-more. For example, pageNumber 2 with 10 items and pageSize 10 appends, calls
     * loadMoreComplete and returns 3, while 4 items would call loadMoreEnd instead.
     */
    public static int changeRefreshState(BaseQuickAdapter adapter, SwipeRefreshLayout swipeRefreshLayout, int pageNumber, List datas, int pageSize, int firstPage) {
        boolean isLastPage;

        isLastPage = datas.size() < pageSize;

        boolean canLoadMore = !swipeRefreshLayout.isRefreshing() && pageNumber != firstPage;
        if (!canLoadMore) {
            swipeRefreshLayout.setRefreshing(false);
            adapter.setNewData(datas);
        } else {
            adapter.addData(datas);
        }

        if (isLastPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        return ++pageNumber;
    }
    private void getdata() {
        HashMap<String, Object> map = new HashMap<>();
        // The session request sends an empty map and is made once, from initData; pull-to-refresh
        // does not repeat it.
        NovateUtils.getInstance().Post2(this, Url.seckillActivityList.getUrl(), map, new NovateUtils.setRequestReturn<SeckillListBean>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(SeckillActivity.this, e.getMessage());
                if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
                mSeckillTypeAdapter.loadMoreFail();
            }

            @Override
            public void onNext(SeckillListBean bean) {
                List<SeckillListBean.ResultBean.ActivityListBean> list = new ArrayList<>();
                // Status 2 sessions are always dropped. Day type "2" is kept only with status 1,
                // day type "1" is kept with status 1 or 0, and any other day type is kept. For
                // example, day type "2" with status 0 is dropped.
                for (int i = 0; i< bean.getResult().getActivityList().size(); i++) {
                    if (bean.getResult().getActivityList().get(i).getActivityStatus() != 2){
                        if (bean.getResult().getActivityList().get(i).getDayType().equals("2")){
                            if (bean.getResult().getActivityList().get(i).getActivityStatus() == 1){
                                list.add(bean.getResult().getActivityList().get(i));
                            }
                        }else if (bean.getResult().getActivityList().get(i).getDayType().equals("1")){
                            if (bean.getResult().getActivityList().get(i).getActivityStatus() == 1 || bean.getResult().getActivityList().get(i).getActivityStatus() == 0){
                                list.add(bean.getResult().getActivityList().get(i));
                            }
                        }else {
                            list.add(bean.getResult().getActivityList().get(i));
                        }
                    }
                }
                // The first session kept becomes the selection and its goods are loaded from page
                // 0.
                if (list.size() >= 1){
                    mSeckillTypeAdapter.setNewData(list);
                    mActivityId = list.get(0).getActivityId();
                    mActivityStatus = list.get(0).getActivityStatus();
                    mDayType = list.get(0).getDayType();
                    mPage=0;
                    getListData();

                }else {
                    // When no session is kept, the tab strip is not updated and no goods request
                    // is made; only the goods list's empty view changes.
                    View viewBack = EmptyViewUtils.getEmptyViewBack(SeckillActivity.this, "您参与的秒杀活动已结束，敬请期待下场", R.color.col_00);
                    mSeckillAdapter.setEmptyView(viewBack);
                }

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getListData();
    }

    /**
     * Refresh reloads only the selected session's goods from page 0 and does not fetch the session
     * list again.
     */
    @Override
    public void onRefresh() {
        mPage = 0;
        getListData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Seckill_image:
                break;
        }
    }

}
