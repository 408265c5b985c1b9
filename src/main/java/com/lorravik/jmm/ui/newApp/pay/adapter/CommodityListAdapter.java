/*
 * Lists the cart items of an order, one row per NewShoppingCart entry, showing the name, the spec,
 * the price as stored, the quantity and the picture.
 */
package com.lorravik.jmm.ui.newApp.pay.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.db.NewShoppingCart;

public class CommodityListAdapter extends BaseQuickAdapter<NewShoppingCart, BaseViewHolder> {
    public CommodityListAdapter() {
        super(R.layout.item_commodity_detailed_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewShoppingCart item) {
        RoundedImageView goodPic = helper.getView(R.id.good_pic);
        helper.setText(R.id.item_name, item.getCommodity_name());
        helper.setText(R.id.tv_content, item.getProductSpecificationPatameterName());
        helper.setText(R.id.tv_money, "￥"+item.getCommodity_price());
        helper.setText(R.id.tv_number, "x"+item.getCommodity_number());
        // Cancels any Glide load still pending on the recycled view before starting this row's
        // load, so an earlier row's image cannot arrive late over this one.
        Glide.clear(goodPic);
        ImageLoaderUtils.loadUrl(mContext, item.getCommodity_pic(), goodPic);
    }
}
