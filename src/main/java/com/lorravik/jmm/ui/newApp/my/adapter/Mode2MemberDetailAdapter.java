/*
 * Renders a list of dated performance rows, each showing a personal performance amount and, when
 * category data exists, a pie chart of product category shares. getView binds one
 * PartnerDetailInfo per row and hands its category list to initPieChart. initPieChart configures
 * the chart, builds the slices with their colors, and sets the data. The row list passed to the
 * constructor is read on every call, so the adapter always reflects its current contents.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.ChanPinPinLieInfo;
import com.lorravik.jmm.ui.newApp.my.bean.PartnerDetailInfo;
import com.lorravik.jmm.utils.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class Mode2MemberDetailAdapter extends BaseAdapter {

    private Context                     context;
    /**
     * Backing rows, not copied; getCount, getItem and getView all index straight into this list,
     * so positions must stay within its current size.
     */
    private List<PartnerDetailInfo> dataList;

    public Mode2MemberDetailAdapter(Context context, List<PartnerDetailInfo> dataList) {

        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {

        return dataList.size();
    }

    @Override
    public Object getItem(int position) {

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row layout is inflated only when no recycled view is offered; no holder is cached, so
        // the child views are looked up again on every bind.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_mode_member_detail, null);
        }

        TextView dateStr = convertView.findViewById(R.id.dateStr);
        TextView yeJiValue = convertView.findViewById(R.id.yeJiValue);

        PieChart pieChart = convertView.findViewById(R.id.pieChart);
        LinearLayout chartLayout = convertView.findViewById(R.id.chartLayout);

        PartnerDetailInfo detailInfo = dataList.get(position);

        dateStr.setText(detailInfo.getDateTime());
        // The amount is formatted to two decimals by MoneyUtil and then passed through
        // StringUtil.getIsInteger before the label prefix is added.
        yeJiValue.setText("个人业绩 " + StringUtil.getIsInteger(MoneyUtil.moneyTwoString(detailInfo.getAllerformance())));

        // The distribution list must be non-null; when it is empty the whole chart section is
        // hidden instead of drawing an empty chart.
        if (detailInfo.getProductCategoryDistribution().size() > 0) {

            chartLayout.setVisibility(View.VISIBLE);
            // The no-data text and color apply only if the chart ends up without data, which this
            // branch does not normally produce because the list is non-empty here.
            pieChart.setNoDataText("暂无数据");
            pieChart.setNoDataTextColor(context.getResources().getColor(R.color.color_dcdcdc));
            initPieChart(context, pieChart, detailInfo.getProductCategoryDistribution());
        } else {

            chartLayout.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Configures a plain full pie with a vertical legend on the left and labels outside the
     * slices, then builds one slice per category in list order.
     */
    private void initPieChart(Context context, PieChart chart, List<ChanPinPinLieInfo> datas) {

        // With percent values on, slice values reach the formatter as shares of the total:
        // categories of 1 and 3 produce values of 25 and 75.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        // A zero hole radius plus a zero transparent circle turns the ring into a full pie.
        chart.setHoleRadius(0f);  //设置环中间空白的大小
        chart.setTransparentCircleRadius(0f);  //设置环状的大小

        //设置是否允许点击
        chart.setTouchEnabled(false);

        //设置是否绘制中间的文字
        chart.setDrawCenterText(false);

        // Category names appear only in the legend, because entry labels are not drawn on the
        // slices.
        chart.setDrawEntryLabels(false);  //设置扇区多边形上是否显示文字，true则绘制扇形上的文字，false则不绘制

        chart.setExtraBottomOffset(5f);   //饼图底部的偏移量

        //设置legend
        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setWordWrapEnabled(true);  //设置legend内容是否换行
        legend.setTextColor(Color.parseColor("#999999"));
        legend.setTextSize(12);
        legend.setYEntrySpace(4);

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors and entries are appended in the same pass, so color i belongs to slice i;
        // Color.parseColor throws IllegalArgumentException if a category color string cannot be
        // parsed.
        for (ChanPinPinLieInfo info : datas) {

            //颜色
            colors.add(Color.parseColor(info.getCategory_color()));
            // The price is cast to float for the slice size, and the category name becomes the
            // legend label.
            entries.add(new PieEntry((float) info.getCount_price(), info.getCategory_name()));
        }
        // 饼状图数据集
        PieDataSet dataSet = new PieDataSet(entries, "");
        //样式设置
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        //扇区颜色
        dataSet.setColors(colors);

        // Lengths of the two segments of the leader line that joins each slice to its outside
        // value label.
        dataSet.setValueLinePart2Length(1f);  //设置线长
        dataSet.setValueLinePart1Length(1.1f);
        dataSet.setUsingSliceColorAsValueLineColor(true);   //线颜色与饼状图颜色一样

        PieData data = new PieData(dataSet);
        data.setValueTextSize(12);  //文字大小
        // Reusing the slice color list gives each value label the same color as its slice.
        data.setValueTextColors(colors);  //文字颜色
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // Receives the percentage, not the raw price, because percent values are enabled
                // above.
                return MoneyUtil.moneyTwoString(value) + "%";
            }
        });

        chart.setData(data);
        // invalidate forces a redraw so the new data shows on this bind and not only on the next
        // layout pass.
        chart.invalidate();
    }
}
