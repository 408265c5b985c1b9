/*
 * Draws a column chart of goods counts for a chosen time range, in either purchase or pickup mode.
 * Picking a start time builds the end-time selector from that start and the current time, so the
 * end picker cannot open until a start exists. Search posts the range and pickType. A successful
 * reply goes to setPickGoodsData, which resets the drawing flags and draws one column per goods
 * item via generateData. For an empty list it calls setDefaultData, which draws three zero columns
 * on a fixed scale. The radio buttons only set pickType for the next search.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.timeselector.TimeSelector;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.PickGoodsInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 提货统计
 */

public class DeliveryStatisticsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    private ColumnChartView chart;
    private LinearLayout rl_chart;
    /**
     * Holds the chart model most recently built by generateData or setDefaultData.
     */
    private ColumnChartData data;
    private TextView choosed_time,tv_search;
    private RadioButton jinHuoTongJi,tiHuoTongJi;

    /**
     * These drawing flags are restored by reset() before every redraw and are not changed anywhere
     * else.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = true;
    private EditText date_begin,date_end;
    /**
     * begin_time and end_time hold the picked value with ":00" added. The post_ fields hold the
     * raw picked value sent by getData, and a non-blank post_begin_time unlocks both the end
     * picker and search.
     */
    private String begin_time,end_time,post_begin_time,post_end_time;
    private TimeSelector startTimeSelector;
    /**
     * Null until a start time is picked, then rebuilt on every start pick.
     */
    private TimeSelector endTimeSelector;

    /**
     * Defaults to 1 and is changed only by the radio buttons.
     */
    private int pickType = 1;//1：进货，0：提货

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_deliverystatistics;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {

        rl_chart = (LinearLayout) findViewById(R.id.rl_chart);
        choosed_time = (TextView) findViewById(R.id.choosed_time);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        chart = (ColumnChartView) findViewById(R.id.chart);
        // With zoom off and no touch listener, the chart only displays values; value selection is
        // turned on later in reset().
        chart.setZoomEnabled(false);
        chart.setOnValueTouchListener(null);

        date_begin = (EditText) findViewById(R.id.et_date_1);
        date_end = (EditText) findViewById(R.id.et_date_2);
        date_begin.setOnClickListener(this);
        date_end.setOnClickListener(this);

        jinHuoTongJi = (RadioButton) findViewById(R.id.jinHuoTongJi);
        tiHuoTongJi = (RadioButton) findViewById(R.id.tiHuoTongJi);
        jinHuoTongJi.setOnCheckedChangeListener(this);
        tiHuoTongJi.setOnCheckedChangeListener(this);

        // The start picker is built with a fixed earliest date and the time at which findViews ran
        // as its latest.
        String now = StringUtil.getDateString(new Date());
        startTimeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override public void handle(String time) {
                date_begin.setText(time);
                // The start value with seconds is the form handed to the end selector's
                // constructor below.
                begin_time = time+":00";
                post_begin_time = time;
                String endnow = StringUtil.getDateString(new Date());
                Log.e("endnow", "handle: "+endnow );
                // Rebuilt on each start pick so the end picker uses the latest start. An end value
                // chosen earlier stays in date_end and post_end_time.
                endTimeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override public void handle(String time) {
                        date_end.setText(time);
                        end_time = time+":00";
                        post_end_time = time;
                    }

                }, begin_time, endnow, false);
                Log.e("begintime", "handle: "+begin_time );
            }
        }, "2000-01-01 00:00:00", now, false);

    }

    /**
     * Restores the drawing flags and enables value selection, so a tapped column can show its
     * label.
     */
    private void reset() {
        hasAxes = true;
        hasAxesNames = true;
        hasLabels = false;
        hasLabelForSelected = true;
        chart.setValueSelectionEnabled(hasLabelForSelected);
    }

    /**
     * Builds one column per goods item, each holding a single red subcolumn with its goods_count.
     * Each X label joins the item's name and units.
     */
    private void generateData(List<PickGoodsInfo.ResultBean.GoodsInfo> order_count) {
        int numColumns = order_count.size();
        int numSubColumns = 1;
        List<AxisValue> detailAxisValues = new ArrayList<AxisValue>();
        List<AxisValue> detailAxisY = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        detailAxisValues.clear();
        detailAxisY.clear();
            for (int i = 0; i < numColumns; ++i) {
                values = new ArrayList<SubcolumnValue>();
                for (int j = 0; j < numSubColumns; ++j) {
                    if (!StringUtil.isBlank(""+order_count.get(i).getGoods_count())){
                        Integer vaule = order_count.get(i).getGoods_count();
                        values.add(new SubcolumnValue(vaule, getResources().getColor(R.color.red)));
                    }
                }
                detailAxisValues.add(new AxisValue(i).setLabel(order_count.get(i).getGi_name()+order_count.get(i).getGi_units()));
                Column column = new Column(values);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                columns.add(column);
            }
        // The Y axis keeps automatic values here; only setDefaultData sets fixed Y values.
        data = new ColumnChartData(columns);

            if (hasAxes) {
                Axis axisX = new Axis();
                Axis axisY = new Axis().setHasLines(true);
                axisX.setHasSeparationLine(true);
                if (hasAxesNames) {
                    axisX.setName("");
                    axisY.setName("箱");
                    axisX.setValues(detailAxisValues);
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
        // The data is set before the viewport so the chart computes its maximum viewport from the
        // values. That height is then scaled by 1.25 to leave room above the tallest column.
        chart.setColumnChartData(data);
        // Example: 4 columns and a computed height of 80 give left -0.7, top 100, right 4, bottom
        // 0.
        Viewport detailViewport = new Viewport(-0.7f, chart.getMaximumViewport().height() * 1.25f, numColumns, 0.0f);
        chart.setMaximumViewport(detailViewport);
        chart.setCurrentViewport(detailViewport);
    }
    /**
     * Draws three zero-height columns with blank labels; goodsList is not read.
     */
    private void setDefaultData(List<PickGoodsInfo.ResultBean.GoodsInfo> goodsList) {
        int numColumns = 3;
        int numSubColumns = 1;
        List<AxisValue> detailAxisValues = new ArrayList<AxisValue>();
        List<AxisValue> detailAxisY = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        detailAxisValues.clear();
        detailAxisY.clear();
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubColumns; ++j) {
                Integer ivaule = 0;
                values.add(new SubcolumnValue(ivaule, getResources().getColor(R.color.red)));
            }
            detailAxisValues.add(new AxisValue(i).setLabel(""));
            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }
        // Y axis values are 0, 10, ..., 90.
        for (int i = 0; i < 10; ++i) {//Y轴坐标
                detailAxisY.add(new AxisValue(i).setValue(i * 10));
        }
        data = new ColumnChartData(columns);
        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            axisX.setHasSeparationLine(true);
            if (hasAxesNames) {
                axisX.setName("");
                axisY.setName("箱");
                axisY.setValues(detailAxisY);
                axisX.setValues(detailAxisValues);
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        chart.setColumnChartData(data);
        // Fixed top of 125 (10 × 12.5), since zero columns give no height to scale from.
        Viewport detailViewport = new Viewport(-0.7f, 10.0f*12.5f, numColumns, 0.0f);
        chart.setMaximumViewport(detailViewport);
        chart.setCurrentViewport(detailViewport);
    }

    /**
     * Sends no initial request; the chart is filled only after a successful search.
     */
    @Override protected void initData() {

    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("提货统计");
    }


    @Override
    public void onClick(View v) {
        LoginCheck.getInstance().getInputMethodManager(mContext, date_begin);
        switch (v.getId()){
            case R.id.et_date_1://开始日期
                startTimeSelector.show();
                startTimeSelector.setItem();
                break;
            case R.id.et_date_2://结束日期
                // endTimeSelector exists only after a start pick, so a blank post_begin_time also
                // means the selector is still null.
                if (StringUtil.isBlank(post_begin_time)) {
                    ToastUtils.Toast(mContext, "请先选择开始时间");
                    return;
                }
                endTimeSelector.show();
                endTimeSelector.setItem();
                break;
            case R.id.tv_search://时间统计搜索内容
                // Both ends must be chosen; their order is not compared here.
                if (StringUtil.isBlank(post_begin_time)) {
                    ToastUtils.Toast(mContext, "请选择开始日期");
                    return;
                }
                if (StringUtil.isBlank(post_end_time)) {
                    ToastUtils.Toast(mContext, "请选择结束日期");
                    return;
                }
                getData(post_begin_time,post_end_time);
                break;

        }
    }

    /**
     * 拉取数据
     */
    private void getData(String begin, String end) {
        Map<String, String> beans = new HashMap<>();
        beans.put("userId", JmmConfig.getUser().getUserId());
        // ":00" seconds is appended to both picked values before sending.
        beans.put("beginDate", begin+":00");
        beans.put("endDate",end+":00");
        beans.put("pickType",pickType+"");
        // Errors and codes other than "0" only show a toast, and a null goods list is skipped, so
        // in those cases the chart keeps its previous contents.
        NovateUtils.getInstance().Post(mContext, Url.pick_goods_count_new.getUrl(), beans, new NovateUtils.setRequestReturn<PickGoodsInfo>() {
            @Override public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override public void onNext(PickGoodsInfo pickGoodsInfo) {
                if (pickGoodsInfo != null) {
                    if (pickGoodsInfo.getCode().equals("0")) {
                        if (pickGoodsInfo.getResult().getGoodsList()!=null) {
                            setPickGoodsData(pickGoodsInfo.getResult().getGoodsList());
                        }
                    } else {
                        ToastUtils.Toast(mContext, pickGoodsInfo.getMsg());
                    }

                }
            }
        });

    }

    /**
     * 初始化柱状图
     */
    private void  setPickGoodsData(List<PickGoodsInfo.ResultBean.GoodsInfo> data){

            // Both branches show the chart and a caption built from the dates as typed in the
            // fields; only the data builder differs.
            if (data.size()>0) {
                rl_chart.setVisibility(View.VISIBLE);
                chart.setVisibility(View.VISIBLE);
                choosed_time.setText(date_begin.getText().toString().trim()+"至"+date_end.getText().toString().trim()+"柱状显示图");
                reset();
                generateData(data);
            }else {
                rl_chart.setVisibility(View.VISIBLE);
                chart.setVisibility(View.VISIBLE);
                choosed_time.setText(date_begin.getText().toString().trim()+"至"+date_end.getText().toString().trim()+"柱状显示图");
                reset();
                setDefaultData(data);
            }
    }

    /**
     * 进货统计和提货统计的点击切换
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the event for the newly checked button changes pickType, and the other button's
        // uncheck is ignored. No request is sent until search is pressed again.
        if (isChecked){
            switch (buttonView.getId()){
                case R.id.jinHuoTongJi:
                    pickType = 1;
                    break;
                case R.id.tiHuoTongJi:
                    pickType = 0;
                    break;
            }
        }
    }
}
