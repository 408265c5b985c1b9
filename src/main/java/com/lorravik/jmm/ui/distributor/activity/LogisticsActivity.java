/*
 * Shows the courier tracking history for one order. It reads the order id and tracking number from
 * the Intent, posts them in a single request, and fills a list whose header carries the courier
 * name and tracking number. The header block stays hidden until a successful reply fills it in.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.mall.adapter.MallLogisticsAdapter;
import com.lorravik.jmm.ui.mall.bean.GoodsTrackingLogistics;

import java.util.HashMap;

/**
 * 物流追踪
 */
public class LogisticsActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private MallLogisticsAdapter adapter;
    private String orderId;
    private String mailNo;
    private LinearLayout layout;
    private TextView tv_name;
    private TextView tv_order;
    private TextView tv_expect;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_logistics;
    }
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("追踪物流");

    }
    @Override
    protected void findViews() {
        // Both extras come from the launching Intent; mailNo is checked in initData before any
        // request is sent, while orderId is sent as given.
        orderId = getIntent().getStringExtra("orderId");
        mailNo = getIntent().getStringExtra("mailNo");
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MallLogisticsAdapter();
        recyclerview.setAdapter(adapter);
        // The header is inflated without a parent and added to the adapter, so it scrolls as the
        // first row above the tracking entries.
        View  view = View.inflate(mContext,R.layout.view_logistics_activity,null);
        tv_name = view.findViewById(R.id.tv_name);
        tv_order = view.findViewById(R.id.tv_order);
        tv_expect = view.findViewById(R.id.tv_expect);
        layout = view.findViewById(R.id.layout);
        // Stays hidden until a successful reply has filled in the courier name and tracking
        // number.
        layout.setVisibility(View.GONE);
        adapter.addHeaderView(view);

    }

    @Override
    protected void initData() {
        // Without a tracking number no request is sent, so the header stays hidden and the list
        // empty.
        if (StringUtil.isBlank(mailNo)){
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderId",orderId);
        param.put("expressNum",mailNo);
        NovateUtils.getInstance().Post(mContext, Url.tracking_logistics_101.getUrl(), param, new NovateUtils.setRequestReturn<GoodsTrackingLogistics>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(GoodsTrackingLogistics music) {
                if (music != null) {
                    // A code of "0" is treated as success; any other code only shows the server
                    // message and leaves the header hidden.
                    if (music.getCode().equals("0")) {
                        tv_order.setText("物流单号："+mailNo);
                        tv_name.setText("物流公司："+music.getResult().getGoodsOrderExpress().getCom_name());
                        layout.setVisibility(View.VISIBLE);
                        // Replaces the list contents with the tracking entries from the reply.
                        adapter.setNewData(music.getResult().getData());
                    } else {
                        ToastUtils.Toast(mContext,music.getMsg());
                    }
                }
            }
        });

    }


}
