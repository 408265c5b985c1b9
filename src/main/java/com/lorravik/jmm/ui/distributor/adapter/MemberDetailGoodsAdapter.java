/*
 * A plain BaseAdapter that lists a subordinate's goods. Each row shows the cover image loaded with
 * Glide, the goods name, and the stock count with its unit. The context and list are kept as the
 * references passed in. getCount and getItem read that list directly, so the caller's later
 * changes to it appear after a data-set-changed notification.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.HttpSubordinateDetail;
import com.ruffian.library.widget.RImageView;

import java.util.List;

public class MemberDetailGoodsAdapter extends BaseAdapter {

    private List<HttpSubordinateDetail.ResultBean.GoodsInfo> goodsList;

    private Context context;

    public MemberDetailGoodsAdapter(Context context, List<HttpSubordinateDetail.ResultBean.GoodsInfo> goodsInfoList) {
        this.context = context;
        this.goodsList = goodsInfoList;
    }


    @Override
    public int getCount() {
        // The list must be non-null; its size is the number of rows the parent asks for.
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated and a fresh GoodsHolder is built on every call; convertView
        // is not reused.
        View view = View.inflate(context, R.layout.item_member_detail_goods, null);

        HttpSubordinateDetail.ResultBean.GoodsInfo goodsInfo = goodsList.get(position);

        GoodsHolder goodsHolder = new GoodsHolder(view);

        Glide.with(context).load(goodsInfo.getPic_cover()).into(goodsHolder.goodsImg);
        goodsHolder.goodsName.setText(goodsInfo.getGi_name());
        // Stock shows as the label, the number, then the unit, with no space between them; 12 and
        // "box" give "库存:12box".
        goodsHolder.goodsNum.setText("库存:" + goodsInfo.getIi_number() + goodsInfo.getGi_units());
        return view;
    }


    /**
     * Holds the three child views, looked up by id once in the row view passed in.
     */
    public static class GoodsHolder {
        RImageView goodsImg;
        TextView goodsName;
        TextView goodsNum;

        public GoodsHolder(View view) {
            goodsImg = view.findViewById(R.id.goodsImg);
            goodsName = view.findViewById(R.id.goodsName);
            goodsNum = view.findViewById(R.id.goodsNum);
        }
    }

}
