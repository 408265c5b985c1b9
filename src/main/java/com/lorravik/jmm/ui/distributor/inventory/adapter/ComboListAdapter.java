/*
 * Binds each combo entry of a ComboList response to one item_combo_list row, showing the cover
 * image, name, price and a marker for included gifts. BaseQuickAdapter calls convert once per
 * visible position, so every view set here is overwritten when a row is rebound.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.ComboList;

public class ComboListAdapter extends BaseQuickAdapter<ComboList.ResultBean.ComboListBean, BaseViewHolder> {

    public ComboListAdapter() {
        super(R.layout.item_combo_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComboList.ResultBean.ComboListBean item) {
        RoundedImageView imageView = helper.getView(R.id.good_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getCombo_pic_cover(), imageView);
        helper.setText(R.id.good_name, item.getCombo_name());
        // The price is shown as received, with no formatting, after a ￥ prefix.
        helper.setText(R.id.good_price, "￥" + item.getCombo_price());
        // Both branches set visibility because rows are recycled. A "1" shows tv_add, and any
        // other value hides it.
        if (item.getCombo_is_include_complimentary().equals("1")) { //是否包含赠品  1 包含
            helper.getView(R.id.tv_add).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_add).setVisibility(View.GONE);
        }
    }
}
