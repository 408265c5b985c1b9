/*
 * Shows a paged list of integral detail records for the current user, filtered by the state string
 * given when the fragment is created. init wires the SwipeRefreshLayout and the adapter. loadData,
 * pull-to-refresh and load-more all go through getOrders, which posts the user id, state and page
 * and fills the adapter from the reply. The page counter and a request sequence number are shared
 * by these callbacks: a refresh resets the page to 0 so the reply replaces the list, later pages
 * append, and only the reply to the newest request is applied. Tapping a row opens
 * IntegralDetailActivity with that row's type and serviceId.
 */
package com.lorravik.jmm.ui.distributor.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.activity.IntegralDetailActivity;
import com.lorravik.jmm.ui.distributor.adapter.IntegralAdapter;
import com.lorravik.jmm.ui.distributor.bean.IntegralDetailList;
import com.lorravik.jmm.widget.BaseLazyLoadFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分
 */

public class IntegralFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    private IntegralAdapter adapter;

    /**
     * Zero-based page index sent with the next request. onRefresh resets it to 0, and each
     * successful reply advances it by one.
     */
    private int page = 0;
    /**
     * Incremented once per request. A callback whose captured number no longer matches this value
     * has been overtaken by a newer request and does nothing.
     */
    private int requestSeq = 0;
    private String state = "";

    private PromptDialog dialog;

    /**
     * Stores the filter value before the fragment is shown, so getOrders can send it as
     * detailType.
     */
    public static IntegralFragment getInstance(String state) {
        IntegralFragment recommendFragment = new IntegralFragment();
        recommendFragment.setState(state);
        return recommendFragment;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_integral;
    }

    @Override
    protected void init() {

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipe_view = (SwipeRefreshLayout) findViewById(R.id.swipe_view);

        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new IntegralAdapter();
        recyclerview.setAdapter(adapter);

        // Binds load-more to this RecyclerView so onLoadMoreRequested fires when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes the adapter's current data, so the cast relies on the
                // adapter holding only IntegralDetailListBean rows.
                IntegralDetailList.ResultBean.IntegralDetailListBean orderListBean = (IntegralDetailList.ResultBean.IntegralDetailListBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), IntegralDetailActivity.class);
                intent.putExtra("type", orderListBean.getType());
                intent.putExtra("serviceId", orderListBean.getServiceId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {

        getOrders();
    }

    //获取积分明细
    private void getOrders() {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("detailType", state);
        map.put("page", page + "");

        // Captured per request so both callbacks can compare it with requestSeq. For example, a
        // load-more sent as request 3 followed by a refresh sent as request 4 makes the late reply
        // to request 3 be dropped.
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(getContext(), Url.my_integral_detail.getUrl(), map, new NovateUtils.setRequestReturn<IntegralDetailList>() {
            @Override
            public void onError(com.tamic.novate.Throwable error) {
                if (seq != requestSeq) {
                    return;
                }

                ToastUtils.Toast(getContext(), error.getMessage());
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }

            @Override
            public void onNext(IntegralDetailList result) {
                if (seq != requestSeq) {
                    return;
                }
                // Only code "0" is handled as success. Any other code shows the server message and
                // marks load-more as failed.
                if (result.getCode().equals("0")) {

                    List<IntegralDetailList.ResultBean.IntegralDetailListBean> list = result.getResult().getIntegralDetailList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    // On page 0 the reply replaces the whole list, and an empty first page also
                    // installs the empty view. Any later page is appended.
                    if (list.size() == 0 && page == 0) {//下拉刷新清除数据
                        adapter.setNewData(list);
                        adapter.setEmptyView(getEmptyView());
                    } else if (page == 0) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }

                    // Ten or more items means another page may exist, while fewer ends load-more.
                    // The page advances either way. For example, 10 items on page 0 gives page 1
                    // and allows another load, while 7 items on page 0 gives page 1 and stops
                    // load-more.
                    if (list != null && list.size() >= 10) {
                        page++;
                        adapter.loadMoreComplete();//加载完成不重载动画
                    } else {
                        adapter.loadMoreEnd();
                        page++;
                    }

                } else {
                    ToastUtils.Toast(getContext(), result.getMsg());
                    adapter.loadMoreFail();
                }

                // The pull-to-refresh spinner is stopped after both success and server-error
                // codes.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });

    }

    //空布局
    private View getEmptyView() {
        View empty_view = View.inflate(getActivity(), R.layout.view_image_empty, null);
        TextView tv_title = (TextView) empty_view.findViewById(R.id.tv_title);
        ImageView image_empty = (ImageView) empty_view.findViewById(R.id.image_empty);
        // Only the title is set; the image keeps whatever the layout defines.
        tv_title.setText("暂无相关明细");

        return empty_view;
    }

    @Override
    public void onRefresh() {
        // Resetting the page before the request makes the reply replace the list instead of
        // appending to it.
        page = 0;
        getOrders();
    }

    @Override
    public void onLoadMoreRequested() {
        getOrders();
    }
}
