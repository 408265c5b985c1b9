/*
 * Binds a product row with its picture loaded through Glide, its name, and a price line built from
 * the minimum price.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.mode.NGoodsInfo;

public class TypeGoodsAdapter extends BaseQuickAdapter<NGoodsInfo, BaseViewHolder> {


    public TypeGoodsAdapter() {
        super(R.layout.item_type_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, NGoodsInfo item) {
        ImageView goodsPic = helper.getView(R.id.goodsPic);
        TextView goodsName = helper.getView(R.id.goodsName);
        TextView goodsPrice = helper.getView(R.id.goodsPrice);

        // Clearing cancels any load still pending for a recycled ImageView, so an earlier row's
        // image cannot land in this one.
        Glide.clear(goodsPic);
        Glide.with(mContext).load(item.getGoodsPic()).into(goodsPic);
        goodsName.setText(item.getGoodsName());
        // The text is "¥", the formatted minimum price, then "起".
        goodsPrice.setText("¥" + StringUtil.getIsInteger(item.getPocpMinPrice()) + "起");
    }
}
