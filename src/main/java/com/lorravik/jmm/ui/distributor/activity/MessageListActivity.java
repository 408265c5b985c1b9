/*
 * Paged push-message list with pull-to-refresh and load-more. initData, onRefresh and
 * onLoadMoreRequested all go through getMessageList. It posts the user id and the current page,
 * then on success either replaces the list for page 0 or appends to it, and advances page. The
 * mode flag read in findViews only picks the endpoint and the NovateUtils method for the same
 * request map; both answers are parsed as JpushRecordList.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.MessageAdapter;
import com.lorravik.jmm.ui.distributor.bean.JpushRecordList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心
 * <p>
 * Lists the user's push messages page by page. DistributorFragment starts it with a plain intent
 * and gets user/jpush_record_list on NovateUtils.Url; MyFragment starts it through
 * startThisActivity(context, true) and gets mode2_push_list on NovateUtils.Url2.
 */
public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    private MessageAdapter adapter;
    /**
     * True for the newer message box (mode2_push_list), false for user/jpush_record_list.
     */
    private boolean isNewMode;
    /**
     * Zero-based index of the next page to request. initData and onRefresh reset it to 0.
     */
    private int page = 0;

    /**
     * Stores the flag under the "isNewMode" key that findViews reads back.
     */
    public static void startThisActivity(Context context, boolean isNewMode) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("isNewMode", isNewMode);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_message_list;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("消息中心");
    }

    @Override
    protected void findViews() {
        // Defaults to false when the extra is absent, which selects jpush_record_list.
        isNewMode = getIntent().getBooleanExtra("isNewMode", false);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MessageAdapter();
        recyclerview.setAdapter(adapter);
        // Load-more callbacks reach onLoadMoreRequested, which requests the current page without
        // resetting it.
        adapter.setOnLoadMoreListener(this, recyclerview);
    }

    @Override
    protected void initData() {
        page = 0;
        getMessageList();
    }

    private void getMessageList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("page", page + "");
        // Captures the page this request asked for. If page moved meanwhile, say a refresh reset
        // it to 0 while a page-2 load-more was in flight, onNext sees 2 != 0 and drops the stale
        // answer.
        final int requestPage = page;
        NovateUtils.setRequestReturn<JpushRecordList> requestReturn = new NovateUtils.setRequestReturn<JpushRecordList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                // page is left unchanged, so the retry asks for the same page again.
                adapter.loadMoreFail();
                stopRefreshing();
            }

            @Override
            public void onNext(JpushRecordList data) {
                if (requestPage != page) {
                    return;
                }
                if (data != null) {
                    // Code "0" means success; any other code shows the server message and marks
                    // load-more failed, leaving page unchanged so the next attempt repeats it.
                    if ("0".equals(data.getCode())) {
                        List<JpushRecordList.ResultBean.JpushRecordListBean> list = null;
                        if (data.getResult() != null) {
                            list = data.getResult().getJpush_record_list();
                        }
                        // A missing result or list counts as an empty page, so page 0 shows the
                        // empty view and a later page ends load-more.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Page 0 replaces the adapter data, so a refresh drops rows loaded from
                        // earlier pages.
                        if (page == 0) {
                            adapter.setNewData(list);
                            if (list.size() == 0) {
                                adapter.setEmptyView(getEmptyView());
                            }
                        } else {
                            adapter.addData(list);
                        }
                        // 10 rows make a full page and keep load-more open; fewer end it.
                        page++;
                        // E.g. page 0 returns 10 rows: page becomes 1 and load-more stays open;
                        // page 1 then returns 4 rows: they are appended, page becomes 2 and
                        // loadMoreEnd stops further requests.
                        if (list.size() >= 10) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                        adapter.loadMoreFail();
                    }
                }
                // Also runs for a null body, which only stops the spinner and leaves the list and
                // page as they were.
                stopRefreshing();
            }
        };
        if (isNewMode) {
            NovateUtils.getInstance().Post2(mContext, Url.mode2_push_list.getUrl(), map, requestReturn);
        } else {
            NovateUtils.getInstance().Post(mContext, Url.jpush_record_list.getUrl(), map, requestReturn);
        }
    }

    /**
     * Only clears the spinner while it is showing, so load-more answers with no pull in progress
     * change nothing.
     */
    private void stopRefreshing() {
        if (swipe_view != null && swipe_view.isRefreshing()) {
            swipe_view.setRefreshing(false);
        }
    }

    private View getEmptyView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("暂无消息");
        return view;
    }

    @Override
    public void onRefresh() {
        // Resetting page first makes the answer replace the list and lets the requestPage check
        // discard any load-more answer still in flight.
        page = 0;
        getMessageList();
    }

    @Override
    public void onLoadMoreRequested() {
        getMessageList();
    }
}
