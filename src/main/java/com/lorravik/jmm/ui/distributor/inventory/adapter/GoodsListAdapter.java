/*
 * Binds GoodsListBean entries to item_goodslist rows, showing unit price, quantity and a line
 * total derived from both. The total is worked out on each bind from the item's price and number
 * strings, so nothing is stored on the item.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {

    public GoodsListAdapter() {
        super(R.layout.item_goodslist);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        RoundedImageView imageView = helper.getView(R.id.good_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getPic_cover(), imageView);
        helper.setText(R.id.good_name, item.getGi_name());
        helper.setText(R.id.good_price, "单价：￥" + StringUtil.getIsInteger(item.getPrice()));
        try {
            // The total is price times number as a double, passed through StringUtil.convert and
            // then getIsInteger. For example, price "12.5" and number "4" give 50.0 before
            // formatting. The number must parse as an int.
            helper.setText(R.id.good_statistical, "合计：￥" + StringUtil.getIsInteger("" + StringUtil.convert(Double.parseDouble(item.getPrice()) * Integer.parseInt(item.getNumber()))));
        } catch (Exception e) {
            // If either value fails to parse, the total is cleared, but the rest of the row still
            // binds.
            e.printStackTrace();
            helper.setText(R.id.good_statistical, "");
        }
        // This is set after the try, so the quantity still shows when the total cannot be
        // computed.
        helper.setText(R.id.good_number, "数量：" + item.getNumber() + item.getGi_units());


    }
}
