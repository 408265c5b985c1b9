/*
 * Binds completed personal orders to item_new_order_info rows through a quick adapter, with the
 * first data given to the base constructor. Each row shows the creation date, a fixed state text,
 * a payment line split at the decimal point, and a nested product list. NewOrderGoodsAdapter
 * builds that list from the order's details.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.GeRenOrderInfo;
import com.lorravik.jmm.utils.MoneyUtil;
import com.lorravik.jmm.widget.NoScrollListView;

import java.util.List;
import java.util.Locale;

public class GeRenYeJiAdapter extends BaseQuickAdapter<GeRenOrderInfo,BaseViewHolder> {
    private Context context;
    public GeRenYeJiAdapter(Context context, List<GeRenOrderInfo> data) {
        super(R.layout.item_new_order_info,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GeRenOrderInfo item) {
        TextView createTime = helper.getView(R.id.createTime);
        TextView orderState = helper.getView(R.id.orderState);
        NoScrollListView goodsListView = helper.getView(R.id.goodsListView);
        TextView payMoneyInfo = helper.getView(R.id.payMoneyInfo);
        TextView payMoneyInfoSmall = helper.getView(R.id.payMoneyInfoSmall);

        createTime.setText(TimeUtil.getTimeStringType(item.getCoCreateDate(),"yyyy-MM-dd"));
        // The state is the fixed text 已完成 and does not come from the item.
        orderState.setText("已完成");
        String payString = MoneyUtil.moneyTwoString(item.getCoPrice());
        String[] hrrr = payString.split("\\.");
        // Here the count comes from getCoNumber. The amount is split as in GRYJOrderAdapter, so a
        // string like "99.00" gives ¥99 and ".00".
        String spk = String.format(Locale.getDefault(),"共%d件商品，实付：¥%s",item.getCoNumber(),hrrr[0]);
        payMoneyInfo.setText(spk);
        payMoneyInfoSmall.setText("."+hrrr[1]);

        // A new NewOrderGoodsAdapter is set on every bind, built with the context stored in the
        // constructor, so the nested list shows only this order's details.
        NewOrderGoodsAdapter goodsAdapter = new NewOrderGoodsAdapter(context,item.getOrderDetails());
        goodsListView.setAdapter(goodsAdapter);
    }
}
