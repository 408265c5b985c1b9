/*
 * Shows a paged list of upgrade packages fetched from upgrade_package_list, using the "type" extra
 * from the launching intent. Pull-to-refresh and the adapter's load-more both call getData, and a
 * shared page counter decides what happens next. Page 0 replaces the list; later pages are
 * appended, and page is advanced after each successful response. onRefresh resets page to 0 before
 * it fetches.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.UpgradePackageAdapter;
import com.lorravik.jmm.ui.distributor.bean.UpgradePackageBean;
import com.lorravik.jmm.ui.distributor.bean.UpgradePackageListInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 预定套餐 / 补缴套餐列表
 */

public class BookingPackageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private UpgradePackageAdapter packageAdapter;
    /**
     * Zero-based page index sent with each request; it starts at 0 and is advanced only by
     * successful responses.
     */
    private int page;
    private int packageType;

    @Override
    protected void findViews() {
        // Defaults to 0 when the launching intent has no "type" extra.
        packageType = getIntent().getIntExtra("type", 0);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        swipeLayout.setColorSchemeResources(R.color.mainColor);
        swipeLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        packageAdapter = new UpgradePackageAdapter();
        recyclerView.setAdapter(packageAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Load-more is tied to the RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        packageAdapter.setOnLoadMoreListener(this, recyclerView);
        packageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        packageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.buyPackage:
                        UpgradePackageBean upgradePackageBean = packageAdapter.getData().get(position);
                        break;
                }
            }
        });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // A type of 3 gives the booking title; any other value, including the default 0, gives the
        // supplementary-payment title.
        if (getIntent().getIntExtra("type",0)==3) {
            commonTitleView.setTitle("预定套餐");
        }else {
            commonTitleView.setTitle("补缴套餐");
        }

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // Every value is sent as a String: the user id, the package type and the current page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("type", packageType+"");
        params.put("page", page + "");
        NovateUtils.getInstance().Post(this, Url.upgrade_package_list.getUrl(), params, new NovateUtils.setRequestReturn<UpgradePackageListInfo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                Toast.makeText(BookingPackageListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                // On a network error the spinner stops and the adapter marks the load-more as
                // failed; page is not advanced, so the next attempt asks for the same page.
                swipeLayout.setRefreshing(false);
                packageAdapter.loadMoreFail();
            }

            @Override
            public void onNext(UpgradePackageListInfo upgradePackageInfo) {
                if (upgradePackageInfo != null) {
                    if (upgradePackageInfo.getCode().equals("0")) {
                        List<UpgradePackageBean> upgradePackageBeans = upgradePackageInfo.getResult().getComboList();
                        // Both page-0 branches replace the list; disableLoadMoreIfNotFullPage
                        // turns off load-more when the first page does not fill the screen.
                        if (upgradePackageBeans.size() == 0 && page == 0) {
                            packageAdapter.setNewData(upgradePackageBeans);
                            packageAdapter.disableLoadMoreIfNotFullPage();
                        } else if (page == 0) {
                            packageAdapter.setNewData(upgradePackageBeans);
                            packageAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            packageAdapter.addData(upgradePackageBeans);
                        }
                        // && binds tighter than ||, so pages 0 and 1 always complete normally;
                        // from page 2 on, fewer than 20 items ends loading. For example, if page 2
                        // returns 12 items, loadMoreEnd runs and page becomes 3.
                        if (upgradePackageBeans != null && upgradePackageBeans.size() >= 20 || page <= 1) {
                            page++;
                            packageAdapter.loadMoreComplete();
                        } else {
                            packageAdapter.loadMoreEnd();
                            page++;
                        }
                        // A code "0" response stops the pull-to-refresh spinner.
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    } else {
                        ToastUtils.Toast(mContext, upgradePackageInfo.getMsg());
                        packageAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    //启动方法
    public static void startThisActivity(Context context, int type,String isNeedJump) {
        // Puts both extras on the intent; findViews and initTitleView read the "type" value.
        Intent intent = new Intent(context, BookingPackageListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isneedjump",isNeedJump);
        context.startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // Resetting to 0 makes the response replace the list instead of appending to it.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page, which the last successful response already advanced.
        getData();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_booking_package_list;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }
}
