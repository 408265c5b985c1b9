/*
 * Binds each after-sale application row of a quick adapter. A row shows the creation date, a
 * labelled total, the product image, title, parameter text, unit price, quantity and a status
 * label. The layout is passed to the base constructor, and the base adapter calls convert for each
 * bound item, so every view is written again on each bind.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.GetApplyAfterSaleList;

public class AfterSaleListAdapter extends BaseQuickAdapter<GetApplyAfterSaleList.ResultBean, BaseViewHolder> {

    public AfterSaleListAdapter() {
        super(R.layout.item_after_sale_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetApplyAfterSaleList.ResultBean item) {

        // The creation date goes to TimeUtil with the pattern yyyy-MM-dd, so only the day is
        // shown.
        helper.setText(R.id.order_time, TimeUtil.getTimeStringType(item.getAasCreateDate(), "yyyy-MM-dd"));
        // The total is unit price times quantity. For example, price "12.5" with quantity 2 gives
        // 25.0 before getIsInteger formats it. A price that does not parse clears tv_money
        // for this bind.
        try {
            helper.setText(R.id.tv_money, mContext.getString(R.string.multilingual_after_application_6) + mContext.getString(R.string.text_string_symbol_1) + mContext.getString(R.string.text_string_type_34) + StringUtil.getIsInteger(Double.parseDouble(item.getCodPrice()) * item.getCodNumber()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_money, "");
        }

        RoundedImageView goodPic = helper.getView(R.id.good_pic);
        // Any pending Glide request on the recycled image view is cleared before loading. This
        // stops an earlier row's image from arriving late and replacing this row's picture.
        Glide.clear(goodPic);
        ImageLoaderUtils.loadCache(mContext, item.getProductUrl(), goodPic);
        helper.setText(R.id.item_name, item.getCodTilte());
        helper.setText(R.id.tv_content, item.getCodCommodityParameterContent());
        // The unit price is passed to getIsInteger as the raw string here, while the total above
        // is formatted from the computed double.
        helper.setText(R.id.tv_price, "￥" + StringUtil.getIsInteger(item.getCodPrice()));
        helper.setText(R.id.tv_number, "x" + item.getCodNumber());
        // Status codes 1 to 7 each select one string resource, checked in the order 1, 2, 3, 4, 7,
        // 5, 6. Any other code leaves order_state as it is. equals is called on getAasStatus, so
        // the status must be non-null.
        if (item.getAasStatus().equals("1")) {
            helper.setText(R.id.order_state, R.string.multilingual_after_sales_4);
        } else if (item.getAasStatus().equals("2")) {
            helper.setText(R.id.order_state, R.string.multilingual_after_sales_5);

        } else if (item.getAasStatus().equals("3")) {
            helper.setText(R.id.order_state, R.string.multilingual_after_sales_21);

        } else if (item.getAasStatus().equals("4")) {
            helper.setText(R.id.order_state, R.string.multilingual_after_sales_6);

        } else if (item.getAasStatus().equals("7")) {
            helper.setText(R.id.order_state, R.string.multilingual_after_sales_7);

        } else if (item.getAasStatus().equals("5")) {
            helper.setText(R.id.order_state, R.string.multilingual_after_sales_12);

        } else if (item.getAasStatus().equals("6")) {
            helper.setText(R.id.order_state, R.string.text_string_type_49);

        }
    }

}
