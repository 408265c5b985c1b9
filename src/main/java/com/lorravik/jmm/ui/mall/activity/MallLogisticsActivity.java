/*
 * Shows delivery tracking for one ordered item, using the orderId and expressNum passed in the
 * Intent. A header view holds the carrier, tracking number and expected arrival date, and it stays
 * hidden until data arrives. A POST request then fills the header and hands the tracking entries
 * to the list adapter.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.mall.adapter.MallLogisticsAdapter;
import com.lorravik.jmm.ui.mall.bean.GoodsTrackingLogistics;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：物流
 */

public class MallLogisticsActivity extends BaseActivity {
    private RecyclerView recyclerview;
    private String expressNum;
    private TextView tv_name;
    private TextView tv_order;
    private TextView tv_expect;
    private MallLogisticsAdapter adapter;
    private LinearLayout layout;
    private String orderId;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("追踪物流");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_mall_logistics;
    }

    @Override
    protected void findViews() {
        // orderId is sent as goodsOrderDetailId, and expressNum is sent with it and also shown as
        // the tracking number.
        orderId = getIntent().getStringExtra("orderId");
        expressNum = getIntent().getStringExtra("expressNum");
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MallLogisticsAdapter();
        recyclerview.setAdapter(adapter);
        View headView = View.inflate(mContext, R.layout.view_logistics_activity, null);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_order = headView.findViewById(R.id.tv_order);
        tv_expect = headView.findViewById(R.id.tv_expect);
        layout = headView.findViewById(R.id.layout);
        // The header's detail block stays hidden until a successful response, so no empty labels
        // are shown.
        layout.setVisibility(View.GONE);
        adapter.addHeaderView(headView);
    }

    @Override
    protected void initData() {
        // Without an order id no request is made, and the header stays hidden.
        if (StringUtil.isBlank(orderId)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsOrderDetailId", orderId);
        map.put("expressNum", expressNum);
        NovateUtils.getInstance().Post(mContext, Url.goodsTracking_logistics.getUrl(), map, new NovateUtils.setRequestReturn<GoodsTrackingLogistics>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GoodsTrackingLogistics goodsTrackingLogistics) {
                if (goodsTrackingLogistics != null) {
                    if (goodsTrackingLogistics.getCode().equals("0")) {
                        // A "0" code means success. The carrier name and arrival time come from
                        // the order's express record, and the entry list replaces whatever the
                        // adapter held before.
                        GoodsTrackingLogistics.ResultBean.GoodsOrderExpressBean goodsOrderExpress = goodsTrackingLogistics.getResult().getGoodsOrderExpress();
                        tv_order.setText("物流公司：" + goodsOrderExpress.getCom_name());
                        tv_name.setText("物流单号：" + expressNum);
                        // The arrival time is formatted as month and day only, as in 05月20日.
                        tv_expect.setText("预计" + TimeUtil.getTimeStringType(goodsOrderExpress.getArrival_time(), "MM月dd日") + "前送达");
                        tv_expect.setVisibility(View.VISIBLE);
                        List<GoodsTrackingLogistics.ResultBean.DataBean> list = goodsTrackingLogistics.getResult().getData();
                        layout.setVisibility(View.VISIBLE);
                        adapter.setNewData(list);
                    } else {
                        ToastUtils.Toast(mContext, goodsTrackingLogistics.getMsg());
                    }
                }
            }
        });
    }
}
