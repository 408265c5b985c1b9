/*
 * Lists the goods in an order, with each row showing the product image, title, chosen
 * specification, quantity and a price split into whole and decimal parts for separate styling. A
 * view holder is stored in the row's tag so recycled rows reuse their child lookups. The goods
 * list is read directly on each call.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.GeRenOrderGoodsInfo;
import com.lorravik.jmm.utils.MoneyUtil;
import com.ruffian.library.widget.RImageView;

import java.util.List;

public class NewOrderGoodsAdapter extends BaseAdapter {

    private Context                     context;
    private List<GeRenOrderGoodsInfo> goodsList;

    public NewOrderGoodsAdapter(Context context, List<GeRenOrderGoodsInfo> goodsList) {

        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {

        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {

        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderGoodsAdapterHolder holder;

        // The holder is created only with a new inflation and kept in the tag; recycled views must
        // come from this adapter so the cast succeeds.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_order_goods_info, null);
            holder = new OrderGoodsAdapterHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (OrderGoodsAdapterHolder) convertView.getTag();
        }

        GeRenOrderGoodsInfo goodsInfo = goodsList.get(position);


        // Glide loads the product image into the cached view on every bind, so a recycled row is
        // given the current row's image.
        Glide.with(context).load(goodsInfo.getProductUrl()).into(holder.goodsPic);

        holder.goodsName.setText(goodsInfo.getCodTitle());
        holder.goodsSpec.setText(goodsInfo.getCodCommodityParameterContent());
        holder.buyedNum.setText("x" + goodsInfo.getCodNumber());

        // The formatted price must contain a decimal point, because index 1 is read
        // unconditionally; for a formatted value of 12.50 the parts are 12 and 50.
        String[] moneyPrice = MoneyUtil.moneyTwoString(goodsInfo.getCodPrice()).split("\\.");

        // The whole part keeps the trailing dot, so the example shows ¥12. in one view followed by
        // 50 in the smaller view.
        holder.goodsMoney.setText("¥" + moneyPrice[0] + ".");
        holder.goodsMoneySmall.setText(moneyPrice[1]);

        return convertView;
    }

    /**
     * Caches the image and the five text views of a goods row so getView does not search the
     * layout again on reuse.
     */
    public static class OrderGoodsAdapterHolder {

        RImageView goodsPic;
        TextView   goodsName, goodsSpec, goodsMoney, goodsMoneySmall, buyedNum;

        public OrderGoodsAdapterHolder(View view) {

            goodsPic = view.findViewById(R.id.goodsPic);
            goodsName = view.findViewById(R.id.goodsName);
            goodsSpec = view.findViewById(R.id.goodsSpec);
            goodsMoney = view.findViewById(R.id.goodsMoney);
            goodsMoneySmall = view.findViewById(R.id.goodsMoneySmall);
            buyedNum = view.findViewById(R.id.buyedNum);
        }
    }
}
