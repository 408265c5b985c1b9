/*
 * Binds one ordered product row for the after-sale application screen: image, title, parameter
 * text, price with a ￥ prefix and quantity with an x prefix. The after-sale button is made visible
 * and registered as a child click. The OnItemChildClickListener set by
 * ApplicationAfterSaleListAdapter therefore receives taps on it.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.OrdeDetailsListBean;

public class ApplicationAfterSaleGoodsListAdapter extends BaseQuickAdapter<OrdeDetailsListBean, BaseViewHolder> {

    public ApplicationAfterSaleGoodsListAdapter() {
        super(R.layout.item_shopping_order_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdeDetailsListBean item) {

        RoundedImageView goodPic = helper.getView(R.id.good_pic);
        // Pending Glide loads are cleared first so a recycled view does not show the image of an
        // earlier product.
        Glide.clear(goodPic);
        ImageLoaderUtils.loadCache(mContext, item.getProductUrl(), goodPic);
        helper.setText(R.id.item_name, item.getCodTitle());
        helper.setText(R.id.tv_content, item.getCodCommodityParameterContent());
        helper.setText(R.id.tv_money, "￥" + item.getCodPrice());
        helper.setText(R.id.tv_number, "x" + item.getCodNumber());
        helper.getView(R.id.tv_after_sale).setVisibility(View.VISIBLE);
        helper.addOnClickListener(R.id.tv_after_sale);
    }

}
