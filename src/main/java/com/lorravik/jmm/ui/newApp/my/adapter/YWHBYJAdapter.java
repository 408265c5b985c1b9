/*
 * Binds a list of business partners, each with a name, role label and personal performance. Each
 * row also has an expandable area holding a pie chart of that partner's sales by product category.
 * Tapping a row's title toggles the area. The first expand posts a signed request with the user id
 * and the adapter's date, and the result is cached per user id in pinLieInfoMap. Because rows are
 * recycled, each pie chart is tagged with the user id it is bound to, and a late response only
 * draws if that tag still matches. Later binds draw from the cache, or show a second chart with
 * no-data text when the list is empty.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.newApp.my.bean.ChanPinPinLieInfo;
import com.lorravik.jmm.ui.newApp.my.bean.GsonChanPinPinLieInfo;
import com.lorravik.jmm.ui.newApp.my.bean.YWHBInfo;
import com.lorravik.jmm.utils.MoneyUtil;
import com.lorravik.jmm.utils.UserTypeUtils;
import com.ruffian.library.widget.RTextView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 业务伙伴列表适配器
 */
public class YWHBYJAdapter extends BaseQuickAdapter<YWHBInfo, BaseViewHolder> {
    onTiClickListener onTiClickListener;
    /**
     * Date sent with every category request; it is fixed for the adapter's lifetime.
     */
    private String dateString;
    /**
     * Category lists keyed by user id as a string. Only successful responses fill it, and it is
     * never cleared here.
     */
    private Map<String, List<ChanPinPinLieInfo>> pinLieInfoMap = new HashMap<>();

    public YWHBYJAdapter(List<YWHBInfo> data, String dateString) {
        super(R.layout.item_ywhbyj, data);
        this.dateString = dateString;
    }

    /**
     * Each partner row can expand a chart area. Its product category pie is fetched on the first
     * expand and kept for later binds.
     */
    @Override
    protected void convert(BaseViewHolder helper, YWHBInfo item) {
        TextView title = helper.getView(R.id.userName);
        RTextView type = helper.getView(R.id.userType);
        TextView price = helper.getView(R.id.chengJi);
        LinearLayout chartLayout = helper.getView(R.id.chartLayout);
        PieChart pieChart = helper.getView(R.id.pieChart);
        PieChart pieChart1 = helper.getView(R.id.pieChart1);

        title.setText(item.getUser_name());
        type.setText(UserTypeUtils.getUserType(item.getUser_second_phase_role()));
        price.setText("个人业绩 " + MoneyUtil.moneyTwoString(item.getAccount_myself_performance()));

        pieChart1.setNoDataText("暂无数据");
        pieChart1.setNoDataTextColor(mContext.getResources().getColor(R.color.color_dcdcdc));
        // Tagging and clearing before any drawing drops whatever a recycled view showed for
        // another partner, and marks which user this chart now belongs to.
        String userId = item.getUser_id() + "";
        pieChart.setTag(userId);
        pieChart.clear();
        List<ChanPinPinLieInfo> pinLieInfo = pinLieInfoMap.get(userId);
        // A cached empty list leaves the cleared chart hidden and shows the no-data chart instead.
        // With no cache entry, the visibility is left as it was.
        if (pinLieInfo != null) {
            setPieChart(pieChart, pinLieInfo, helper.getAdapterPosition());
            pieChart.setVisibility(pinLieInfo.size() > 0 ? View.VISIBLE : View.GONE);
            pieChart1.setVisibility(pinLieInfo.size() > 0 ? View.GONE : View.VISIBLE);
        }
        /*******************饼图*******************/
        if (item.isOpen()) {
            chartLayout.setVisibility(View.VISIBLE);
        } else {
            chartLayout.setVisibility(View.GONE);
        }

        helper.getView(R.id.titleLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the view's current visibility, not item.isOpen, to decide which way the
                // toggle goes.
                if (chartLayout.getVisibility() == View.GONE) {
                    chartLayout.setVisibility(View.VISIBLE);
                    // isLoad is set before the request, so repeated taps do not send a second
                    // request for the same item while the first is pending or after it succeeds.
                    // Later expands show the layout without a new request.
                    item.setOpen(true);
                    if (!item.isLoad()) {
                        item.setLoad(true);
                        getPinLieInfo(item.getUser_id() + "", pieChart, helper.getAdapterPosition(), pieChart1);
                    }
                } else {
                    chartLayout.setVisibility(View.GONE);
                    item.setOpen(false);
                }
            }
        });
    }

    /**
     * Posts userId and date to the product category endpoint after InsNovate.addSingInfo adds its
     * entries to the same map. Both callbacks use the views captured at request time, which may by
     * then show another partner.
     */
    private void getPinLieInfo(String user_id, PieChart pieChart, int position, PieChart pieChart1) {
        Map<String, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("userId", user_id);
        stringStringMap.put("date", dateString);
        InsNovate.addSingInfo(stringStringMap);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.product_category_distribution.getUrl(), stringStringMap, new HttpCallBack(GsonChanPinPinLieInfo.class) {
            @Override
            public void onFail(String error) {
                // Clears isLoad on every item with this user id, so the next expand retries the
                // request.
                for (YWHBInfo info : getData()) {
                    if ((info.getUser_id() + "").equals(user_id)) {
                        info.setLoad(false);
                    }
                }
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                GsonChanPinPinLieInfo gsonChanPinPinLieInfo = (GsonChanPinPinLieInfo) o;
                // The result is cached before the tag check, so a row that was scrolled away still
                // gets its chart on its next bind.
                pinLieInfoMap.put(user_id, gsonChanPinPinLieInfo.getProductCategoryDistribution());
                // If the tag no longer matches, the chart view now belongs to another user, and
                // drawing here would show the wrong partner's data.
                if (!user_id.equals(pieChart.getTag())) {
                    return;
                }
                setPieChart(pieChart, gsonChanPinPinLieInfo.getProductCategoryDistribution(), position);
                if (gsonChanPinPinLieInfo.getProductCategoryDistribution().size() <= 0) {
                    pieChart.setVisibility(View.GONE);
                    pieChart1.setVisibility(View.VISIBLE);
                } else {
                    pieChart.setVisibility(View.VISIBLE);
                    pieChart1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Configures a full pie with no hole, no slice labels and no touch, plus a vertical legend on
     * the left. Each category becomes one slice using the server's colour and amount, and values
     * show as percentages outside the slices. Returns without touching the chart for a null or
     * empty list.
     */
    private void setPieChart(PieChart pieChart, List<ChanPinPinLieInfo> productCategoryDistribution, int position) {
        if (productCategoryDistribution == null || productCategoryDistribution.size() == 0) {
            return;
        }
        /*设置饼图的值*/
        pieChart.setUsePercentValues(true);
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setHoleRadius(0f);  //半径
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setTouchEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawEntryLabels(false);//设置是否显示主题名称
        /*饼状图设置下边距，防止饼图在线上面显示不完整*/
        pieChart.setExtraBottomOffset(5f);
        //显示位置
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setWordWrapEnabled(true);//设置自动换行
        l.setTextColor(Color.parseColor("#999999"));
        l.setTextSize(12f);//设置字体大小
        l.setYEntrySpace(4f);//图例条目纵向间距
        ArrayList<PieEntry> yVals1 = new ArrayList<>();

        /*名称和颜色根据名字从后台获取*/
        final ArrayList<Integer> colors = new ArrayList<>();
        for (ChanPinPinLieInfo chanPinPinLieInfo : productCategoryDistribution) {
            // Each category colour has to be a string Color.parseColor accepts, such as #RRGGBB;
            // for any other string it throws IllegalArgumentException.
            colors.add(Color.parseColor(chanPinPinLieInfo.getCategory_color()));
            // Slice size is the category's amount as a float. Because setUsePercentValues is on,
            // slices show their share of the total: amounts 1 and 3 show as 25 and 75 percent.
            yVals1.add(new PieEntry((float) chanPinPinLieInfo.getCount_price(), chanPinPinLieInfo.getCategory_name()));
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setColors(colors);
        /*设置值线位点*/
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        //然后设置两段值线的启始长度
        dataSet.setValueLinePart2Length(1f);
        // Value lines run from the slice edge out to the percentage text, so the labels sit clear
        // of the pie.
        dataSet.setValueLinePart1Length(1.1f);
        //将值线的颜色设置为跟饼块颜色一致
        dataSet.setUsingSliceColorAsValueLineColor(true);
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(12f);//字体大小
        // Each value's text takes its slice's colour.
        pieData.setValueTextColors(colors);//字体颜色
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The value passed in is already a percentage because setUsePercentValues is on,
                // so only the sign is appended after MoneyUtil formats it.
                return MoneyUtil.moneyTwoString(value) + "%";
            }
        });
        pieChart.setData(pieData);
    }

    public interface onTiClickListener {
        void onTiClick(int maxAreaMan);
    }

    public void setOnTiClickListener(YWHBYJAdapter.onTiClickListener onTiClickListener) {
        this.onTiClickListener = onTiClickListener;
    }
}
