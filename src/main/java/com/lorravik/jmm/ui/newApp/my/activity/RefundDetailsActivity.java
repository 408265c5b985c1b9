/*
 * Shows the refund details of one order. findViews reads the order id from the "order_id" extra
 * and sets up the list. initData posts the id as "orderId" to the refund detail endpoint. From the
 * reply it fills the payment line, the refund reason and the adapter list. The static
 * startActivity builds the intent that carries the id.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.RefundDetailsAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.RefundDetail;

import java.util.HashMap;

public class RefundDetailsActivity extends BaseActivity {
    private RefundDetailsAdapter adapter;
    /**
     * Read from the intent in findViews and sent by initData.
     */
    private String order_id;
    private TextView tv_content,tv_pay;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_Order_25);
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {
        // The request needs order_id to be set already, so findViews must have run before this;
        // otherwise "orderId" would be sent as null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", order_id);
        NovateUtils.getInstance().Post2(mContext, Url.refund_detail.getUrl(), params, new NovateUtils.setRequestReturn<RefundDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(RefundDetail detail) {
                RefundDetail.ResultBean.ReturnDetailBean returnDetailBean = detail.getResult().getReturnDetail();
                // payType "1", "2" and "3" each choose a different label string, followed by the
                // price from StringUtil.getIsInteger and a fixed suffix; any other value leaves
                // tv_pay as laid out.
                if (returnDetailBean.getPayType().equals("1")){
                    tv_pay.setText(getString(R.string.multilingual_make_sure_order_18)+"：￥"+
                            StringUtil.getIsInteger(returnDetailBean.getCoPrice())+"（"+mContext.getString(R.string.multilingual_Order_26)+"）");
                }else if (returnDetailBean.getPayType().equals("2")){
                    tv_pay.setText(getString(R.string.multilingual_make_sure_order_17)+"：￥"+
                            StringUtil.getIsInteger(returnDetailBean.getCoPrice())+"（"+mContext.getString(R.string.multilingual_Order_26)+"）");
                }else if (returnDetailBean.getPayType().equals("3")){
                    tv_pay.setText(getString(R.string.multilingual_make_sure_order_19)+"：￥"+
                            StringUtil.getIsInteger(returnDetailBean.getCoPrice())+"（"+mContext.getString(R.string.multilingual_Order_26)+"）");
                }
                // The refund reason and list are filled whatever the pay type is.
                tv_content.setText(returnDetailBean.getRefundReason());
                // Replaces any previous rows with the refund detail list from the reply.
                adapter.setNewData(returnDetailBean.getRefundDetailList());
            }
        });
    }

    @Override
    protected void findViews() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        tv_pay = findViewById(R.id.tv_pay);
        tv_content = findViewById(R.id.tv_content);
        // The key matches the extra put by startActivity below.
        order_id = getIntent().getStringExtra("order_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RefundDetailsAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * A static helper with a different signature, so it does not override Activity's
     * startActivity; it puts the order id under "order_id".
     */
    public static void startActivity(Context mContext,String order_id) {
        Intent intent = new Intent(mContext, RefundDetailsActivity.class);
        intent.putExtra("order_id",order_id);
        mContext.startActivity(intent);
    }
}
