/*
 * Binds one product line inside an order card of the order list: image, spec text, quantity, a
 * tagged title, a refund badge and the prices. The price display is built in steps that overwrite
 * one another, so the order of the last three blocks decides what types 6 and 7 show. A tap
 * anywhere on the line is reported as a child click with the line's position, which the enclosing
 * order list adapter turns into its own callback.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.DensityUtil;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.OrderDetailsBean;

public class ShoppingOrderItemListAdapter extends BaseQuickAdapter<OrderDetailsBean, BaseViewHolder> {

    public ShoppingOrderItemListAdapter() {
        super(R.layout.item_shopping_order_item_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsBean item) {
        RoundedImageView good_pic = helper.getView(R.id.good_pic);
        // Drops the recycled view's pending Glide load before the new image is requested.
        Glide.clear(good_pic);
        ImageLoaderUtils.loadCache(mContext, item.getProductUrl(), good_pic);
        helper.setText(R.id.tv_content, item.getCodCommodityParameterContent());
        helper.setText(R.id.tv_number, "x" + item.getCodNumber());
        helper.addOnClickListener(R.id.layout_item);

        // Only back status "6" shows the refund badge; any other value hides it.
        if (item.getBackStatus().equals("6")) {
            helper.getView(R.id.tv_refund_successful).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_refund_successful).setVisibility(View.GONE);
        }


        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // Strike-through is set on every bind; whether the field is visible is decided below for
        // each type.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线


        // Type 8 is tagged one way, types 1 and 7 another, and type 2 a third way. The spans from
        // 0 to 4 style just the four-character bracketed tag.
        if (item.getActivityProductType().equals("1") || item.getActivityProductType().equals("7") || item.getActivityProductType().equals("8")) {
            String s = "";
            if (item.getActivityProductType().equals("8")) {
                s = "[奖品]  " + item.getCodTitle();
            } else {
                s = "[赠品]  " + item.getCodTitle();
            }

            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5656")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 13)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_name, style);
        } else if (item.getActivityProductType().equals("2")) {
            String  s =  "[换购]  " + item.getCodTitle();
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5656")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 13)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_name, style);
        } else {
            helper.setText(R.id.item_name, item.getCodTitle());
        }


        //判断有没有活动
        if (item.getActivityProductType().equals("1") || item.getActivityProductType().equals("2") || item.getActivityProductType().equals("3") || item.getActivityProductType().equals("8")) {
            // For types 1, 2, 3 and 8, codPrice is the main price and activityPrice the struck
            // one. All other types hide the struck field and show activityPrice.
            tv_original_price.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_money, "￥" + StringUtil.getIsInteger(item.getCodPrice()));
            tv_original_price.setText("￥" + StringUtil.getIsInteger(item.getActivityPrice()));
        } else {
            tv_original_price.setVisibility(View.GONE);
            helper.setText(R.id.tv_money, "￥" + StringUtil.getIsInteger(item.getActivityPrice()));
        }
        if (item.getActivityProductType().equals("7")) {
            // Runs after the block above, so a type 7 line ends with its struck field hidden and
            // its main price forced to zero.
            helper.setText(R.id.tv_money, "￥0");
        }
        //秒杀订单
        if (item.getActivityProductType().equals("6")) {
            // A type 6 line first gets activityPrice from the else branch above, then this
            // replaces it with seckillPrice.
            helper.setText(R.id.tv_money, "￥" + StringUtil.getIsInteger(item.getSeckillPrice()));
        }
    }

    private String coOrderStatus;

    public void setCoOrderStatus(String coOrderStatus) {
        this.coOrderStatus = coOrderStatus;
        notifyDataSetChanged();
    }


}
