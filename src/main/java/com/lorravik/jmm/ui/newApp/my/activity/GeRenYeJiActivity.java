/*
 * Shows one user's performance for a date passed in the launching intent. A header pie chart
 * breaks the amount down by product category, and a paged list of orders sits below it. onCreate
 * builds the views, reads the date and then starts two independent POST requests: one fills the
 * chart or shows an empty placeholder chart, the other loads order pages. Refresh, load-more and
 * the order callbacks share curPageNum and requestSeq, so responses update the list only for the
 * newest request and in page order.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.newApp.my.adapter.GeRenYeJiAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.ChanPinPinLieInfo;
import com.lorravik.jmm.ui.newApp.my.bean.GeRenOrderInfo;
import com.lorravik.jmm.ui.newApp.my.bean.GsonChanPinPinLieInfo;
import com.lorravik.jmm.ui.newApp.my.bean.NewOrderInfo;
import com.lorravik.jmm.utils.MoneyUtil;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpArrayCallBack;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeRenYeJiActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    private TitleBarView titleBarView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private GeRenYeJiAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private List<NewOrderInfo> orderInfoList;
    /**
     * Zero-based page index sent as "page"; it goes up by one after each successful page, and a
     * value of 0 means the next result replaces the list rather than being appended.
     */
    private int curPageNum = 0;
    /**
     * Incremented for every getData call; each callback compares it with its own captured copy so
     * that only the newest request touches the UI.
     */
    private int requestSeq = 0;
    private String dateString;;

    private PieChart pieChart;

    private PieChart pieChart1;
    private ListView orderListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_ren_ye_ji);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        initView();
        // Read after initView but before both requests, which send it as "date" and "dateTime"; if
        // the extra is absent the requests send null.
        dateString = getIntent().getStringExtra("dateString");
        getPinLieInfo();
        getData();

    }

    private void initView() {
        refreshLayout=(SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        titleBarView=(TitleBarView) findViewById(R.id.titleBarView) ;
        titleBarView.setActivity(this);
        // Both pie charts live in this header, which is added to the adapter below, so they scroll
        // together with the order rows.
        View view= LayoutInflater.from(this).inflate(R.layout.view_ge_ren_ye_ji_title,null);
        pieChart = (PieChart) view.findViewById(R.id.pieChart);
        pieChart1 =(PieChart) view.findViewById(R.id.pieChart1);
        refreshLayout.setOnRefreshListener(this);
        adapter=new GeRenYeJiAdapter(this,new ArrayList<GeRenOrderInfo>());
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Scrolling to the end calls onLoadMoreRequested, which fetches the page at the current
        // curPageNum.
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.addHeaderView(view);

        // pieChart1 is never given data; it only serves as the empty-state chart showing this text
        // when the category list is empty.
        pieChart1.setNoDataText("暂无数据");
        pieChart1.setNoDataTextColor(getResources().getColor(R.color.color_dcdcdc));
    }


    /**
     * Builds one slice per category, with count_price as the value, category_name as the legend
     * label and category_color parsed as the slice colour; Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse. With percent values on, amounts 30
     * and 70 are drawn as 30 and 70 percent, formatted by MoneyUtil.moneyTwoString with "%"
     * appended.
     */
    private void initPieChart(List<ChanPinPinLieInfo> chanPinPinLieInfoList){

        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        pieChart.setHoleRadius(0);
        pieChart.setTransparentCircleRadius(0);

        pieChart.setTouchEnabled(false);

        pieChart.setDrawCenterText(false);

        pieChart.setDrawEntryLabels(false);

        pieChart.setExtraBottomOffset(5);

        //图例
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setWordWrapEnabled(true);
        l.setTextColor(getResources().getColor(R.color.color_999999));
        l.setTextSize(12);
        l.setYEntrySpace(4);
        List<PieEntry> pieEntryList=new ArrayList<>();
        List<Integer> color_list=new ArrayList<>();
        for (ChanPinPinLieInfo chanPinPinLieInfo:chanPinPinLieInfoList){
            // Colours are added in the same order as the entries, so slice i gets colour i; the
            // same list also colours the value texts further down.
            color_list.add(Color.parseColor(chanPinPinLieInfo.getCategory_color()));
            pieEntryList.add(new PieEntry((float) chanPinPinLieInfo.getCount_price(),chanPinPinLieInfo.getCategory_name()));
        }
        PieDataSet dataSet = new PieDataSet(pieEntryList, "");
        dataSet.setColors(color_list);
        //默认显示到饼图内部 更改位置改为外部
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Values are placed outside the slices, so these lengths set the two segments of the
        // leader line from each slice to its label.
        dataSet.setValueLinePart2Length(1f);
        dataSet.setValueLinePart1Length(1.1f);
        dataSet.setUsingSliceColorAsValueLineColor(true);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(12);
        data.setValueTextColors(color_list);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return MoneyUtil.moneyTwoString(value)+"%";
            }
        });
        pieChart.setData(data);
    }
    
    /**
     * The only input is the date string, stored under the "dateString" extra that onCreate reads.
     */
    public static void startThisActivity(Context context,String dateString){
        Intent intent=new Intent(context,GeRenYeJiActivity.class);
        intent.putExtra("dateString",dateString);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Returns to page 0 and turns load-more off, so a scroll during the refresh cannot request
        // the next page; changeRefreshState or onFail turns it back on.
        resetData();
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    private void resetData() {
        curPageNum = 0;
        adapter.setEnableLoadMore(false);
    }
    /**
     * 改变下拉刷新、上拉加载状态
     *
     * @param list
     */
    private void changeRefreshState(List list, int count) {
        // A page shorter than count marks the end. For example, with count 10, a reply of 7 rows
        // ends paging, while exactly 10 rows allows one more request, and an empty reply to that
        // request then ends it. During a refresh, or on page 0, the rows replace the list;
        // otherwise they are appended. In both cases curPageNum advances.
        boolean end = list.size() < count;
        // 判断是否正在下拉刷新
        if (refreshLayout.isRefreshing() || curPageNum == 0) {  // 刷新完成
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(list);
            // Hides the load-more footer when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            adapter.addData(list);
        }
        if (end) {
            adapter.loadMoreEnd();
            curPageNum++;
        } else {
            curPageNum++;
            adapter.loadMoreComplete();
        }
    }

    private void getPinLieInfo() {
        Map params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("date", dateString);
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.product_category_distribution.getUrl(), params, new HttpCallBack(GsonChanPinPinLieInfo.class) {
            @Override
            public void onFail(String message) {
                // A failure only shows a toast; the visibility of both charts is left as it was.
                Toast.makeText(GeRenYeJiActivity.this,message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                GsonChanPinPinLieInfo gsonChanPinPinLieInfo= (GsonChanPinPinLieInfo) o;
                // A non-empty distribution shows the real chart; an empty one shows the
                // placeholder chart with its no-data text.
                if(gsonChanPinPinLieInfo.getProductCategoryDistribution().size()>0){
                    initPieChart(gsonChanPinPinLieInfo.getProductCategoryDistribution());
                    pieChart.setVisibility(View.VISIBLE);
                    pieChart1.setVisibility(View.GONE);
                }else{
                    pieChart.setVisibility(View.GONE);
                    pieChart1.setVisibility(View.VISIBLE);

                }

            }
        });
    }

    private void getData() {
        Map params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("dateTime", dateString);
        params.put("page", curPageNum + "");
        InsNovate.addSingInfo(params);
        // Captured per request, so if a refresh starts while a load-more is still in flight, the
        // older callback is ignored.
        final int seq = ++requestSeq;
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.performance_detail.getUrl(), params, new HttpArrayCallBack(GeRenOrderInfo.class) {
            @Override
            public void onFail(String message) {
                // Stale failures are dropped so that they cannot stop the newer request's spinner
                // or mark its load-more as failed.
                if (seq != requestSeq) {
                    return;
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Load-more is re-enabled because resetData may have disabled it; curPageNum is
                // unchanged, so a retry asks for the same page again.
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
                Toast.makeText(GeRenYeJiActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                if (seq != requestSeq) {
                    return;
                }
                List<GeRenOrderInfo> list = (List<GeRenOrderInfo>) o;
                // Page size 10 is what the end-of-data check in changeRefreshState compares
                // against.
                changeRefreshState(list,10);
            }
        });
    }
}
