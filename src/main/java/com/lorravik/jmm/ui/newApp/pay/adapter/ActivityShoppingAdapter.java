/*
 * Binds gift, prize or trade-in rows for an activity order. Each row shows the product image, the
 * spec, a struck-through original price and a tagged title. Callers set number and type through
 * the chained setters before the list is drawn. Type "1" or "8" renders a row as free with the
 * shared quantity, and any other type renders it at its activity price with quantity 1.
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
import com.lorravik.jmm.ui.newApp.pay.bean.GetProductInfoByActivityId;

public class ActivityShoppingAdapter extends BaseQuickAdapter<GetProductInfoByActivityId.ResultBean.GiftListBean, BaseViewHolder> {
    /**
     * Quantity shown on free rows; it defaults to 0, so a list drawn before setNumber shows x0.
     */
    private int number;
    private String type;
    public int getNumber() {
        return number;
    }

    public ActivityShoppingAdapter setNumber(int number) {
        this.number = number;
        return this;
    }

    public String getType() {
        // Null becomes "", so the equals checks in convert never see null.
        return type == null ? "" : type;
    }

    public ActivityShoppingAdapter setType(String type) {
        this.type = type;
        return this;
    }


    public ActivityShoppingAdapter() {
        super(R.layout.item_activity_shopping);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetProductInfoByActivityId.ResultBean.GiftListBean item) {
        ImageLoaderUtils.loadUrl(mContext, item.getProductUrl(), (ImageView) helper.getView(R.id.good_pic));
        helper.setText(R.id.tv_content,item.getProductSpecificationParameterName());
        TextView tvItem = helper.getView(R.id.tv_original_price);
        tvItem.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_original_price, "￥"+ StringUtil.getIsInteger(item.getPocpPrice()));
        // Types "8" and "1" both render as free at ￥0 with quantity number. Only the tag differs:
        // "8" uses [奖品] and "1" uses [赠品].
        if (getType().equals("1") || getType().equals("8")){
            helper.setText(R.id.tv_money, "￥0");
            helper.setText(R.id.tv_number,"x"+getNumber());
            String name = getType().equals("8") ? "[奖品]  " + item.getCommodityTitle() : "[赠品]  " + item.getCommodityTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            // Indices 0 to 4 cover exactly the four characters of the bracketed tag (for example
            // "[赠品]" sits at 0..3), so the two spaces and the title keep the default style. The
            // tag is colored #FF5656 and sized at 13dp converted to pixels.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5656")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 13)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_name, builder);
        }else {
            // Trade-in rows always show x1 and the activity price and ignore number; they use the
            // same four-character tag styling.
            helper.setText(R.id.tv_number,"x1");
            helper.setText(R.id.tv_money, "￥" + StringUtil.getIsInteger(item.getActivityPrice()));

            String name = "[换购]  " + item.getCommodityTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5656")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 13)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_name, builder);
        }
    }
}
