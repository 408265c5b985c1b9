/*
 * Shows a date-scoped performance screen: a header of summary figures above a paged user list
 * fetched from the business_partner_performance endpoint. onCreate reads the date from the
 * launching intent, builds the views and requests page 0. Pull-to-refresh rewinds the page counter
 * and requests again, while the adapter's load-more callback requests the next page. Every request
 * bumps requestSeq, and each callback drops its result unless it belongs to the latest request, so
 * a stale page cannot land after a refresh. Tapping one of six header rows opens YWHBZHActivity
 * with a type from "1" to "6" and the same date.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.newApp.my.adapter.YWHBYJAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.GsonYWHBInfo;
import com.lorravik.jmm.ui.newApp.my.bean.UserAccoUuntDetail;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWHBYJActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener ,BaseQuickAdapter.OnItemClickListener ,BaseQuickAdapter.RequestLoadMoreListener ,View.OnClickListener{
    private TitleBarView titleBarView;
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;


    /**
     * Date passed in by startThisActivity; it is sent with every request, handed to the adapter
     * and forwarded to the detail screen.
     */
    private String dateString ;

    private TextView mMyselfPerformance;
    private LinearLayout mLayout_1,mLayout_2, mLayout_3, mLayout_4, mLayout_5, mLayout_6;
    private TextView mTeamPerformance;
    private TextView mSumQualifiedBazaarNumber;
    private TextView mDiscountsClientNumber;
    private TextView mDealerNumber;
    private TextView mSumNotQualifiedBazaarNumber;
    private TextView mNotDiscountsClientNumber;
    private TextView mNotDealerNumber;
    private TextView mIsPostponeCount;

    private YWHBYJAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activityy_ywhbyj);
        // Read before initView because the adapter is constructed with this value.
        dateString = getIntent().getStringExtra("dateString");
        initView();
        getData();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setActivity(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshListener(this);

        // Inflated without a parent and attached later through addHeaderView, so the header
        // scrolls with the list instead of sitting above it.
        View header = View.inflate(this, R.layout.ywhbyj_header,null);

        mMyselfPerformance = header.findViewById(R.id.myselfPerformance);
        mLayout_1 = header.findViewById(R.id.layout_1);
        mLayout_2 = header.findViewById(R.id.layout_2);
        mLayout_3 = header.findViewById(R.id.layout_3);
        mLayout_4 = header.findViewById(R.id.layout_4);
        mLayout_5 = header.findViewById(R.id.layout_5);
        mLayout_6 = header.findViewById(R.id.layout_6);

        mLayout_1.setOnClickListener(this);
        mLayout_2.setOnClickListener(this);
        mLayout_3.setOnClickListener(this);
        mLayout_4.setOnClickListener(this);
        mLayout_5.setOnClickListener(this);
        mLayout_6.setOnClickListener(this);

        mTeamPerformance = header.findViewById(R.id.teamPerformance);
        mSumQualifiedBazaarNumber = header.findViewById(R.id.sumQualifiedBazaarNumber);
        mDiscountsClientNumber = header.findViewById(R.id.discountsClientNumber);
        mDealerNumber = header.findViewById(R.id.dealerNumber);
        mSumNotQualifiedBazaarNumber = header.findViewById(R.id.sumNotQualifiedBazaarNumber);
        mNotDiscountsClientNumber = header.findViewById(R.id.notDiscountsClientNumber);
        mNotDealerNumber = header.findViewById(R.id.notDealerNumber);
        mIsPostponeCount = header.findViewById(R.id.isPostponeCount);
        adapter = new YWHBYJAdapter(new ArrayList<>(),dateString);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,recyclerView);




    }

    /**
     * Puts the date under the "dateString" key, the same key onCreate reads back.
     */
    public static void startThisActivity(Context context, String date){
        Intent intent = new Intent(context, YWHBYJActivity.class);
        intent.putExtra("dateString", date);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // resetData must run first so this request goes out as page 0 and load-more stays off
        // while the list is being replaced.
        resetData();
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    /**
     * Zero-based page index sent as the "page" parameter; it advances by one after each accepted
     * page, and only resetData rewinds it.
     */
    private int curPageNum = 0;
    /**
     * Count of requests issued; callbacks compare it with the value captured at send time to
     * ignore superseded responses.
     */
    private int requestSeq = 0;

    private void resetData() {
        curPageNum = 0;
        // Disabling load-more keeps the footer from firing a page request while the refresh is in
        // flight; changeRefreshState turns it back on.
        adapter.setEnableLoadMore(false);
    }
    /**
     * A page shorter than pageSize is treated as the last one. Example with pageSize 10: a first
     * response of 10 rows replaces the list, calls loadMoreComplete and moves curPageNum from 0 to
     * 1; a second response of 4 rows is appended, calls loadMoreEnd and moves curPageNum to 2.
     */
    private void changeRefreshState(List beans , int pageSize) {
        boolean endPage = beans.size() < pageSize;
        // On the very first load the spinner is not showing, so curPageNum == 0 is what makes that
        // response replace the list.
        if (refreshLayout.isRefreshing() || curPageNum == 0) {//刷新数据或者是第一页的时候
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(beans);
            // Turns load-more off again when the replaced rows do not fill the screen, so a short
            // first page does not trigger another request at once.
            adapter.disableLoadMoreIfNotFullPage();
        }else {
            adapter.addData(beans);
        }
        if (endPage) {//后面没有数据的情况
            //设置数据数据完成的样式
            adapter.loadMoreEnd();
            curPageNum += 1;
        }else{
            curPageNum += 1;
            adapter.loadMoreComplete();
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("date", dateString);
        map.put("page", curPageNum+"");
        InsNovate.addSingInfo(map);
        // Captured per request so each callback can tell whether a newer getData call has started
        // since. Example: a load-more goes out as seq 3, the user pulls to refresh and seq 4 goes
        // out; when the answer for 3 arrives, seq != requestSeq and it is discarded.
        final int seq = ++requestSeq;
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.business_partner_performance.getUrl(), map, new HttpCallBack(GsonYWHBInfo.class) {
            @Override
            public void onFail(String errMsg) {
                if (seq != requestSeq) {
                    return;
                }
                // The pull-to-refresh spinner is stopped and the load-more footer shows the
                // failed state so the page can be requested again.
                if (refreshLayout.isRefreshing()) {//停止刷新动画
                    refreshLayout.setRefreshing(false);
                }
                adapter.loadMoreFail();
                Toast.makeText(YWHBYJActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                if (seq != requestSeq) {
                    return;
                }
                GsonYWHBInfo gsonYwhbInfo = (GsonYWHBInfo) object;
                // Paging uses a fixed page size of 10. The header is refreshed only when the
                // response carries account details; otherwise it keeps its previous figures.
                changeRefreshState(gsonYwhbInfo.getUserList(), 10);//这是关闭刷新框架
                if (gsonYwhbInfo.getUserAccountDetail() != null) {
                    setHeaderView(gsonYwhbInfo);
                }
            }
        });
    }

    /**
     * Copies the account figures into the header views, wrapping the postpone count into a
     * sentence. A response for any page can update it, not just the first.
     */
    private void setHeaderView(GsonYWHBInfo gsonYwhbInfo) {
        UserAccoUuntDetail userAccountDetail = gsonYwhbInfo.getUserAccountDetail();
        mMyselfPerformance.setText(userAccountDetail.getMyselfPerformance());
        mTeamPerformance.setText(userAccountDetail.getTeamPerformance());
        mSumQualifiedBazaarNumber.setText(userAccountDetail.getSumQualifiedBazaarNumber());
        mDiscountsClientNumber.setText(userAccountDetail.getDiscountsClientNumber());
        mDealerNumber.setText(userAccountDetail.getDealerNumber());
        mSumNotQualifiedBazaarNumber.setText(userAccountDetail.getSumNotQualifiedBazaarNumber());
        mNotDiscountsClientNumber.setText(userAccountDetail.getNotDiscountsClientNumber());
        mNotDealerNumber.setText(userAccountDetail.getNotDealerNumber());
        mIsPostponeCount.setText("经销商中有"+userAccountDetail.getIsPostponeCount()+"人未完成认证资料");


    }

    @Override
    public void onClick(View v) {
        // Each header row maps to its own type code, which is forwarded with the date to
        // YWHBZHActivity and sent there as the "type" request parameter.
        switch (v.getId()) {
            case R.id.layout_1:
                openDetailActivity("1");
                break;
            case R.id.layout_2:
                openDetailActivity("2");
                break;
            case R.id.layout_3:
                openDetailActivity("3");
                break;
            case R.id.layout_4:
                openDetailActivity("4");
                break;
            case R.id.layout_5:
                openDetailActivity("5");
                break;
            case R.id.layout_6:
                openDetailActivity("6");

                break;
        }
    }

    private void openDetailActivity(String type) {
        YWHBZHActivity.stratActivity(this,type,dateString);
    }

}
