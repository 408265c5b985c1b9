/*
 * Shows a pull-to-refresh list of combos fetched from the server and opens a goods list for the
 * combo the user taps. Both the first load (initData) and every swipe refresh call combo_list, so
 * each fetch replaces the whole list rather than appending to it. Whatever the outcome, the
 * refresh spinner is stopped once the request ends.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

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
import com.lorravik.jmm.ui.distributor.bean.ComboList;
import com.lorravik.jmm.ui.distributor.inventory.adapter.ComboListAdapter;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 进货商城
 */
public class ComboListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipe_view;
    /**
     * Created in findViews and reused for every fetch, so callers rely on findViews running before
     * initData.
     */
    private ComboListAdapter adapter;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_combo_list;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("进货商城");
    }

    @Override
    protected void findViews() {
        recyclerview = findViewById(R.id.recyclerview);
        swipe_view = findViewById(R.id.swipe_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        swipe_view.setColorSchemeResources(R.color.mainColor);
        // The activity itself is the refresh listener, so a swipe lands in onRefresh and triggers
        // a new fetch.
        swipe_view.setOnRefreshListener(this);
        adapter = new ComboListAdapter();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too soon after the last one are ignored, keyed on the list's view
                // id, so one quick double tap opens only one screen.
                if (ButtonUtils.isFastDoubleClick(R.id.recyclerview)) {
                    return;
                }
                // The cast relies on the adapter holding only the ComboListBean items set in
                // combo_list.
                ComboList.ResultBean.ComboListBean bean = (ComboList.ResultBean.ComboListBean) adapter.getData().get(position);
                Intent intent=new Intent(mContext,GoodsListActivity.class);
                // The next screen gets only the combo id under the key "comboId" and must load its
                // own goods from it.
                intent.putExtra("comboId",bean.getCombo_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        combo_list();
    }

    @Override
    public void onRefresh() {
        combo_list();
    }

    /**
     * Posts the current user id with a fixed type of "0", then replaces the adapter data on
     * success or shows the server message on a non-"0" code.
     */
    private void combo_list() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("type", "0");
        NovateUtils.getInstance().Post(mContext, Url.combo_list.getUrl(), map, new NovateUtils.setRequestReturn<ComboList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
                // Failure is reported to the adapter as a failed load-more, alongside the toast
                // and the stopped spinner.
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(ComboList info) {
                if (info != null) {
                    if (info.getCode().equals("0")) {
                        List<ComboList.ResultBean.ComboListBean> list = info.getResult().getComboList();
                        // An empty result still goes through setNewData so that stale items from
                        // an earlier fetch are cleared before the empty placeholder is shown.
                        if (list.size() == 0) {
                            adapter.setNewData(list);
                            adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无商品"));
                        } else {
                            adapter.setNewData(list);
                        }
                    } else {
                        ToastUtils.Toast(mContext, info.getMsg());
                    }
                }
                // This runs even when info is null or the code is not "0", so the spinner never
                // stays on after a reply.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });
    }
}
