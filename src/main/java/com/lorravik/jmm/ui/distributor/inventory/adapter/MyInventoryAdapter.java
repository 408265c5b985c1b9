/*
 * Binds stock entries to itme_my_inventory rows, showing the image, name and stock count with
 * units. Unlike the lading list, it has no quantity or selection controls.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.MyIntegralInventory;

public class MyInventoryAdapter extends BaseQuickAdapter<MyIntegralInventory.ResultBean.GoodsListBean, BaseViewHolder> {

    public MyInventoryAdapter() {
        super(R.layout.itme_my_inventory);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIntegralInventory.ResultBean.GoodsListBean item) {
        RoundedImageView imageView = helper.getView(R.id.good_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getPic_cover(), imageView);
        helper.setText(R.id.good_name, item.getGi_name());
        // Stock count and unit are joined with no space, so "12" and "件" give "库存：12件".
        helper.setText(R.id.good_price, "库存：" + item.getIi_number() + item.getGi_units());

    }
}
