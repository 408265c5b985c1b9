/*
 * Binds each goods entry of an integral-inventory result into one row of the order goods layout,
 * showing the name, a count, a per-box figure and the cover image. The adapter holds no state of
 * its own; rows come from the base adapter's data list.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.MyIntegralInventory;

public class OrderGoodsAdapter extends BaseQuickAdapter<MyIntegralInventory.ResultBean.GoodsListBean,BaseViewHolder> {

    public OrderGoodsAdapter() {
        super(R.layout.item_ordergoods);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIntegralInventory.ResultBean.GoodsListBean item) {
        helper.setText(R.id.good_name, item.getGi_name());
        // The count is prefixed with "×", so a count of 3 shows as "×3".
        helper.setText(R.id.goods_count, "×" + item.getCount());
        // The per-box integral value is shown after a "￥" sign as is, without number formatting.
        helper.setText(R.id.good_price, "￥" + item.getInteral_per_box());
        RoundedImageView image = helper.getView(R.id.good_pic);
        ImageLoaderUtils.loadUrl(mContext,item.getPic_cover(),image);
    }
}
