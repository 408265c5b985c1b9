/*
 * Lists users for one type code and date, fetched page by page from
 * get_businessPartnerPerformanceDetail. The type and date arrive as intent extras from
 * stratActivity, stay fixed for the screen's life and are sent with every request alongside the
 * page index. Refresh rewinds to page 0, load-more asks for the next page, and a row tap opens
 * MemberDetailActivity for that row's PartnerUserInfo.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.newApp.my.adapter.YeWuHuoBanAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.GsonPartnerInfo;
import com.lorravik.jmm.ui.newApp.my.bean.PartnerUserInfo;
import com.utils.BarUtil;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务伙伴账户
 */
public class YWHBZHActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener ,BaseQuickAdapter.OnItemClickListener ,BaseQuickAdapter.RequestLoadMoreListener{
    private ImageView backImg;
    private ImageView searchPartner;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private String type;
    private String date;

    /**
     * Writes the extras under "type" and "date", the keys onCreate reads back.
     */
    public static void stratActivity( YWHBYJActivity ywhbyjActivity,String type, String date) {
        Intent intent = new Intent(ywhbyjActivity, YWHBZHActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("date",date);
        ywhbyjActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywhbzh);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);

        type = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        initView();
        getData();
    }

    private void initView() {
        backImg = findViewById(R.id.backImg);
        backImg.setOnClickListener(this);
        searchPartner = findViewById(R.id.searchPartner);
        searchPartner.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout.setOnRefreshListener(this);
        // The adapter starts with no rows; the first response installs them through setNewData.
        adapter = new YeWuHuoBanAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this,recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        resetData();
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MemberDetailActivity.startThisActivity(this, (PartnerUserInfo) adapter.getData().get(position));
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("date", date);
        map.put("type", type);
        map.put("page", curPageNum + "");

        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.get_businessPartnerPerformanceDetail.getUrl(), map, new HttpCallBack(GsonPartnerInfo.class) {
            @Override
            public void onFail(String errMsg) {
                Toast.makeText(YWHBZHActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.loadMoreFail();
                }
            }
            @Override
            public void onSuccess(Object object) {
                GsonPartnerInfo gsonPartnerInfo = (GsonPartnerInfo) object;
                // An empty page installs the placeholder, which the adapter shows while it has no
                // rows. The empty list still goes through changeRefreshState, where 0 < 10 marks
                // it as the last page.
                if (gsonPartnerInfo.getUserList().size() <= 0) {
                    adapter.setEmptyView(getEmptyView());
                }
                changeRefreshState(gsonPartnerInfo.getUserList(),10);
            }
        });
    }

    /**
     * i is the page size, and a response shorter than it ends paging. Example: 10 rows for page 0
     * replace the list and advance curPageNum to 1; 3 rows next are appended, loadMoreEnd is
     * called and curPageNum becomes 2.
     */
    private void changeRefreshState(List list, int i) {
        boolean endPage = list.size() < i;
        if (refreshLayout.isRefreshing() || curPageNum == 0) {//刷新数据或者是第一页的时候
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
        }else {
            adapter.addData(list);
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
    /**
     * Zero-based page index sent as "page"; it advances after each successful response, and
     * resetData sets it back to 0.
     */
    private int curPageNum = 0;
    private void resetData() {
        curPageNum = 0;
        // Keeps the footer from requesting more while the refresh replaces the list;
        // changeRefreshState or onFail turns it back on.
        adapter.setEnableLoadMore(false);
    }

    /**
     * Builds a fresh placeholder each time one is needed, titled with fixed text.
     */
    private View getEmptyView() {
        View emptyView = View.inflate(this, R.layout.view_image_empty, null);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        ImageView ivImage = emptyView.findViewById(R.id.image_empty);
        tvTitle.setText("暂无数据");
        return emptyView;
    }
}
