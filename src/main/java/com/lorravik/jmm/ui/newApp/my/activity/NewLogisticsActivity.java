/*
 * Shows tracking information for one shipment. findViews reads the transport number, courier code
 * and order id extras, then puts a header with courier name, tracking number and a section hidden
 * at first above a RecyclerView. initData posts all three values to the courier-info endpoint only
 * when the first two are non-blank. The reply fills the header labels, reveals the hidden section,
 * and gives the tracking entries to the adapter.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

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
import com.lorravik.jmm.ui.newApp.my.adapter.NewLogisticsAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.GetExpressageInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 新物流界面
 */
public class NewLogisticsActivity extends BaseActivity {
    private RecyclerView recyclerview;
    private NewLogisticsAdapter adapter;
    /*表头参数*/
    private TextView tv_name;
    private TextView tv_order;
    private TextView tv_expect;
    private String transportNumber;
    private String expressageCode;
    private String orderId;
    /**
     * Stays hidden until a successful reply arrives, so an unqueried or failed lookup does not
     * show it.
     */
    private LinearLayout layout;
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_new_logistics;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // Sets the title from a string resource on the common title bar that the base class
        // provides.
        commonTitleView.setTitle(R.string.multilingual_Order_22);
    }

    @Override
    protected void findViews() {
        // Extras are read here because initData uses them to decide whether to query at all.
        transportNumber = getIntent().getStringExtra("transportNumber");
        expressageCode = getIntent().getStringExtra("expressageCode");
        orderId = getIntent().getStringExtra("orderId");
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewLogisticsAdapter("2");
        recyclerview.setAdapter(adapter);
        // Inflated without a parent, so its child views are looked up on headerView rather than on
        // the activity.
        View headerView = View.inflate(mContext, R.layout.view_logistics_activity, null);
        tv_name = headerView.findViewById(R.id.tv_name);
        tv_order = headerView.findViewById(R.id.tv_order);
        tv_expect = headerView.findViewById(R.id.tv_expect);
        layout = headerView.findViewById(R.id.layout);
        layout.setVisibility(View.GONE);
        // The header becomes the adapter's first item and scrolls with the tracking entries.
        adapter.addHeaderView(headerView);
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }
    @Override
    protected void initData() {
        // If either the transport number or the courier code is blank, nothing is requested. The
        // header keeps empty labels and the list stays empty. orderId is sent even if it is null.
        if (StringUtil.isBlank(transportNumber) || StringUtil.isBlank(expressageCode)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("transportNumber", transportNumber);
        map.put("expressageCode", expressageCode);
        map.put("orderId", orderId);
        NovateUtils.getInstance().Post2(mContext
                , Url.get_expressage_info.getUrl()
                , map
                , new NovateUtils.setRequestReturn<GetExpressageInfo>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(GetExpressageInfo bean) {
                        // Each label is a resource string, a full-width colon, and the value from
                        // the reply.
                        tv_name.setText(getString(R.string.multilingual_after_sales_19) + "：" + bean.getResult().getCoExpressageName());
                        tv_order.setText(getString(R.string.multilingual_after_sales_20) + "：" + bean.getResult().getCoTransportNumber());
                        List<GetExpressageInfo.ResultBean.DataBean> data = bean.getResult().getData();
                        layout.setVisibility(View.VISIBLE);
                        // Replaces the list rows with the reply's entries; the header added in
                        // findViews is not part of this data.
                        adapter.setNewData(data);
                    }
                });
    }


}
