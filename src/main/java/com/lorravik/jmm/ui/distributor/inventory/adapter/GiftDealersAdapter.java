/*
 * Binds GoodsListBean entries to item_gift_dealers rows, showing the image, name, market price,
 * and quantity with its units. The statistics field is left empty.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;

public class GiftDealersAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {

    public GiftDealersAdapter() {
        super(R.layout.item_gift_dealers);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        RoundedImageView imageView = helper.getView(R.id.good_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getPic_cover(), imageView);
        helper.setText(R.id.good_name, item.getGi_name());
        // The price string goes through StringUtil.getIsInteger before the market-price label and
        // ￥ are put in front of it.
        helper.setText(R.id.good_price, "市场价：￥" + StringUtil.getIsInteger(item.getPrice()));
        // Number and unit are joined with no separator, so "3" and "盒" give "数量：3盒".
        helper.setText(R.id.good_number, "数量：" + item.getNumber() + item.getGi_units());
        helper.setText(R.id.good_statistical, "");

    }
}
