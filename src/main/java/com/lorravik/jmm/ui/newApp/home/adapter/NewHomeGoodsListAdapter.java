/*
 * Shows each commodity of a type list as a tile with image, title and minimum price, with the
 * original-price view hidden.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.mode.TypeGoodsList;

public class NewHomeGoodsListAdapter extends BaseQuickAdapter<TypeGoodsList.ResultBean.CommodityListBean, BaseViewHolder> {

    public NewHomeGoodsListAdapter() {
        super(R.layout.item_new_home_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeGoodsList.ResultBean.CommodityListBean item) {
        ImageView imageView = helper.getView(R.id.image_bg);
        // The image is loaded through the library's ImageLoaderUtils using the adapter's context.
        ImageLoaderUtils.loadUrl(mContext, item.getCommodityUrl(), imageView);
        helper.setText(R.id.tv_name,item.getCommodityTitle());
        helper.setText(R.id.tv_money,StringUtil.getIsInteger(item.getPocpMinPrice()));
            // The original price is hidden on every bind, so that view stays gone for all rows,
            // recycled ones included.
            helper.getView(R.id.tv_original_price).setVisibility(View.GONE);
    }
}
