/*
 * Shows orders in a ListView using item_new_order_info rows. Each row gets the order state and a
 * payment line split so the decimal part sits in a separate TextView. OrderAdapterHolder finds the
 * row's views once and is kept as the row tag for reuse. getView writes only orderState,
 * payMoneyInfo and payMoneyInfoSmall.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.NewOrderInfo;
import com.lorravik.jmm.utils.MoneyUtil;
import com.lorravik.jmm.widget.NoScrollListView;

import java.util.List;
import java.util.Locale;

public class GRYJOrderAdapter extends BaseAdapter {

    private Context context;
    private List<NewOrderInfo> orderInfoList;

    public GRYJOrderAdapter(Context context,List<NewOrderInfo> orderInfoList){
        this.context=context;
        this.orderInfoList=orderInfoList;
    }

    @Override
    public int getCount() {
        return orderInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderAdapterHolder holder = null;
        // A new row and holder are made only when no recycled view is given. Otherwise the holder
        // stored in the tag is reused, so the views are not looked up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_order_info, null);
            holder = new OrderAdapterHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderAdapterHolder) convertView.getTag();
        }
        //设置数据
        NewOrderInfo orderInfo = orderInfoList.get(position);
        holder.orderState.setText(orderInfo.getOrderStateStr());
        String payString = MoneyUtil.moneyTwoString(orderInfo.getCoPrice());
        // The amount formatted by MoneyUtil is split at a literal dot, which is escaped because
        // split takes a regex. Reading hrrr[1] needs a dot in the string. For example, "128.50"
        // gives "128" for the main line and ".50" for the small one.
        String[] hrrr = payString.split("\\.");
        // The item count is the size of the order's details list. It goes with the whole part of
        // the amount into the label, and Locale.getDefault decides how %d is written.
        String spk = String.format(Locale.getDefault(),"共%d件商品，实付：¥%s",orderInfo.getOrderDetails().size(),hrrr[0]);
        holder.payMoneyInfo.setText(spk);
        holder.payMoneyInfoSmall.setText("."+hrrr[1]);
        return convertView;
    }

    /**
     * Holds the row's five views, found once when the row is inflated and reused on later binds.
     */
    public static class OrderAdapterHolder{
        TextView createTime;
        TextView orderState;
        NoScrollListView goodsListView;
        TextView payMoneyInfo;
        TextView payMoneyInfoSmall;
        public OrderAdapterHolder(View view){
            createTime = (TextView) view.findViewById(R.id.createTime);
            orderState = (TextView) view.findViewById(R.id.orderState);
            goodsListView = (NoScrollListView) view.findViewById(R.id.goodsListView);
            payMoneyInfo = (TextView) view.findViewById(R.id.payMoneyInfo);
            payMoneyInfoSmall = (TextView) view.findViewById(R.id.payMoneyInfoSmall);
        }
    }
}
