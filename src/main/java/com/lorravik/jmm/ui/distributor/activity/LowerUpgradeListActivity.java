/*
 * Shows a paged list of the current user's subordinate upgrade applications; tapping an item opens
 * LowerUpgradeDetailActivity with that item's aur_id. getDataNew posts the current page number.
 * Page 0 replaces the data, later pages are appended, and page advances after each successful
 * load. Pull-to-refresh, and a resume after a detail page has set NotifyCenter.isExamineApply,
 * both restart from page 0. requestSeq makes sure only the newest request's response is used.
 */
package com.lorravik.jmm.ui.distributor.activity;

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
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.LowerUpgradeNewAdapter;
import com.lorravik.jmm.ui.distributor.bean.UpgradeAuditInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 下级申请升级列表
 */

public class LowerUpgradeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recycler_examinelist;
    private SwipeRefreshLayout swipe_view;

    private LowerUpgradeNewAdapter adapter;
    /**
     * Next page to request, counted from 0; it advances only after a response with code "0".
     */
    private int page= 0;
    /**
     * Sequence number of the newest request. For example, if a load-more request has seq 2 and a
     * refresh then sends seq 3, the late seq-2 reply sees 2 != 3 and is dropped.
     */
    private int requestSeq = 0;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("下级升级审核");
    }

    @Override
    protected void findViews() {
        recycler_examinelist = (RecyclerView)findViewById(R.id.recycler_examinelist);
        recycler_examinelist.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LowerUpgradeNewAdapter();
        adapter.setOnLoadMoreListener(this, recycler_examinelist);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<UpgradeAuditInfo.ResultBean.UpgradeAuditListBean> data = adapter.getData();
                UpgradeAuditInfo.ResultBean.UpgradeAuditListBean bean = data.get(position);
               Intent intent = new Intent(mContext, LowerUpgradeDetailActivity.class);
               // The detail page reads this extra with getLongExtra, under the same key.
               intent.putExtra("dealerUpgradeRecordId", bean.getAur_id());
               startActivity(intent);
            }
        });
        swipe_view = (SwipeRefreshLayout)findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeResources(R.color.mainColor);
        swipe_view.setOnRefreshListener(this);
        recycler_examinelist.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        getDataNew();
    }

    /**获取下级升级申请列表_新*/
    private void getDataNew(){
        HashMap map = new HashMap();
        map.put("userId", JmmConfig.getUser().getUserId());
        // The page number is sent as a string.
        map.put("page", page+"");
        final int seq = ++requestSeq;
        NovateUtils.getInstance().Post(this, Url.subordinate_upgrade_audit_list_new.getUrl(), map, new NovateUtils.setRequestReturn<UpgradeAuditInfo>() {
            @Override
            public void onNext(UpgradeAuditInfo s) {
                if (seq != requestSeq) {
                    return;
                }
                if (s.getCode().equals("0")) {
                    List<UpgradeAuditInfo.ResultBean.UpgradeAuditListBean> upgradeAuditList = s.getResult().getUpgradeAuditList();
                    // An empty first page clears the list and shows the empty view built by
                    // getView.
                    if (upgradeAuditList.size() == 0&&page == 0 ){
                        adapter.setNewData(upgradeAuditList);
                        adapter.setEmptyView(getView());
                    }else if (page == 0){
                        adapter.setNewData(upgradeAuditList);
                    }else {
                        adapter.addData(upgradeAuditList);
                    }
                    // Example: page 0 returns 10 items, so page becomes 1 and more can load. A
                    // later reply with 4 items is below 10, so loadMoreEnd stops further requests.
                    page++;
                    if (upgradeAuditList == null || upgradeAuditList.size() < 10) {
                        adapter.loadMoreEnd();

                    } else {
                        adapter.loadMoreComplete();
                    }

                } else {
                    ToastUtils.Toast(mContext, s.getMsg());
                    // page is not advanced here, so the next load-more asks for the same page
                    // again.
                    adapter.loadMoreFail();
                }
                // Whatever the outcome, a running pull-to-refresh spinner is stopped.
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);

                }

            }

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                adapter.loadMoreFail();
                if (swipe_view != null && swipe_view.isRefreshing()) {
                    swipe_view.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds the empty-state view, with its title text set to the empty-list message.
     */
    private View getView(){
        View inflate = View.inflate(mContext, R.layout.view_image_empty, null);
        ImageView image_empty = (ImageView)inflate.findViewById(R.id.image_empty);
        TextView tv_title = (TextView)inflate.findViewById(R.id.tv_title);
        tv_title.setText("暂时没有下级升级审核");
        return inflate;
    }

    @Override
    public void onRefresh() {
        page = 0;
        getDataNew();
    }

    @Override
    public void onLoadMoreRequested() {
        getDataNew();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the reload starts, so later resumes do not fetch again until a
        // detail page raises it.
        if (NotifyCenter.isExamineApply){
            page = 0;

            getDataNew();
            NotifyCenter.isExamineApply = false;
        }
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_lowerupgradelist;
    }
}
