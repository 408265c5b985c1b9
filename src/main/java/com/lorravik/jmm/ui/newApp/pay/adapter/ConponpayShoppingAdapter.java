/*
 * Binds the product rows of a coupon order. Each row is first filled with the regular values: the
 * formatted pocpPrice, the quantity, a plain title and an empty original-price field. Rows whose
 * item type is "2" are then overwritten as free gifts, with a tagged title and the struck-through
 * original price.
 */
package com.lorravik.jmm.ui.newApp.pay.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.DensityUtil;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean;

public class ConponpayShoppingAdapter extends BaseQuickAdapter<ConponOldeLIstBean.ResultBean.ProductListBean, BaseViewHolder> {
    private int number;

    public int getNumber() {
        return number;
    }

    public ConponpayShoppingAdapter setNumber(int number) {
        this.number = number;
        return this;
    }

    private String type;

    public String getType() {
        return type == null ? "" : type;
    }

    public ConponpayShoppingAdapter setType(String type) {
        this.type = type;
        return this;
    }

    public ConponpayShoppingAdapter() {
        super(R.layout.item_activity_conpopn_shopping);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConponOldeLIstBean.ResultBean.ProductListBean item) {
        ImageLoaderUtils.loadUrl(mContext, item.getProductUrl(), (ImageView) helper.getView(R.id.good_pic));
        helper.setText(R.id.tv_content,item.getProductSpecificationParameterName());
        // Default price shown on every row; the gift branch below replaces it with ￥0.
        helper.setText(R.id.tv_money, "¥"+StringUtil.getIsInteger(item.getPocpPrice()));
        helper.setText(R.id.tv_number,"x"+StringUtil.getIsInteger(item.getGoosnumber()));
        helper.setText(R.id.item_name,item.getCommodityTitle());

        // Cleared on every bind because rows are recycled; without this, a non-gift row reusing a
        // gift row's view would keep the old struck price.
        TextView tvItem = helper.getView(R.id.tv_original_price);
        tvItem.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvItem.setText("");

        // Only type "2" changes the row. Such a row shows ￥0 as its price and the pocpPrice,
        // formatted by StringUtil.getIsInteger, as the struck original price.
        if (item.getType().equals("2")){
            helper.setText(R.id.tv_money, "￥0");
            String name =  "[赠品]  " + item.getCommodityTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            // Indices 0 to 4 cover just the four-character tag, so the spaces and the title stay
            // in normal style; the tag gets #FF5656 and 13dp.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5656")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 13)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_name, builder);
            tvItem.setText("￥"+StringUtil.getIsInteger(item.getPocpPrice()));
        }
    }
}
