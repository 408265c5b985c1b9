/*
 * Binds one product line on an order detail screen. Its prices, title tag, refund badge and
 * after-sale button follow from the line's activity product type and back status, together with an
 * order-level status the caller supplies through setStatus. The caller constructs the adapter,
 * chains setStatus, then hands over data. Because convert reads the status on every bind, a later
 * change only shows once rows are rebound. Taps on the after-sale button are reported through the
 * adapter's child click listener.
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
import com.lorravik.jmm.ui.newApp.my.bean.OrdeDetailsListBean;

public class ShoppingOrderDetailsAdapter extends BaseQuickAdapter<OrdeDetailsListBean, BaseViewHolder> {


    /**
     * Order-level status, null until setStatus is called. convert reads it only through getStatus,
     * which turns null into an empty string that matches neither "2" nor "3".
     */
    private String status;

    public String getStatus() {
        return status == null ? "" : status;
    }

    public ShoppingOrderDetailsAdapter setStatus(String status) {
        this.status = status;
        return this;
    }

    public ShoppingOrderDetailsAdapter() {
        super(R.layout.item_shopping_order_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdeDetailsListBean item) {
        RoundedImageView good_pic = helper.getView(R.id.good_pic);
        // Cancels any Glide request still attached to this recycled image view before the new
        // product image is loaded, so an older, slower load cannot replace it.
        Glide.clear(good_pic);
        ImageLoaderUtils.loadCache(mContext, item.getProductUrl(), good_pic);
        helper.setText(R.id.tv_content, item.getCodCommodityParameterContent());
        helper.setText(R.id.tv_number, "x" + item.getCodNumber());
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // setFlags replaces the paint's whole flag set with strike-through alone.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        // Hidden first, so a recycled row only shows the struck price when this line's type turns
        // it back on.
        tv_original_price.setVisibility(View.GONE);
        //判断有没有活动
        if (item.getActivityProductType().equals("1") || item.getActivityProductType().equals("2") || item.getActivityProductType().equals("3")||item.getActivityProductType().equals("7")||item.getActivityProductType().equals("8")) {
            // Types 1, 2, 3, 7 and 8 show codPrice as the main price with activityPrice struck
            // through beside it. Type 6 shows seckillPrice, and every other type shows
            // activityPrice alone.
            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.setText("￥" + StringUtil.getIsInteger(item.getActivityPrice()));
            helper.setText(R.id.tv_money, "￥" + StringUtil.getIsInteger(item.getCodPrice()));
        } else if (item.getActivityProductType().equals("6")) {
            helper.setText(R.id.tv_money, "￥" + StringUtil.getIsInteger(item.getSeckillPrice()));
        } else {
            helper.setText(R.id.tv_money, "￥" + StringUtil.getIsInteger(item.getActivityPrice()));
        }

        // Type 8 gets one bracketed tag and types 1 and 7 another. The colour and size spans cover
        // indices 0 to 4, exactly the four characters of the bracketed tag, leaving the two spaces
        // and the title plain.
        if (item.getActivityProductType().equals("1") || item.getActivityProductType().equals("7") || item.getActivityProductType().equals("8")) {
            String s="";
            if (item.getActivityProductType().equals("8")){
                 s = "[奖品]  " + item.getCodTitle();
            }else{
                 s = "[赠品]  " + item.getCodTitle();
            }
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5656")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //售后服务显示与否
            helper.getView(R.id.tv_after_sale).setVisibility(View.GONE);
            style.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 13)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_name, style);
        } else if (item.getActivityProductType().equals("2")) {
            String  s = "[换购]  " + item.getCodTitle();
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5656")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 13)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_name, style);
        } else {
            helper.setText(R.id.item_name, item.getCodTitle());
        }

        // Back status "6" shows the refund badge and hides after-sale. Otherwise after-sale
        // appears only when the order status is "2" or "3", the line's codStatus is "1" and its
        // type is not 1 or 7. For example, status "3" with codStatus "1" and type "8" shows it,
        // while the same with type "7" hides it.
        if (item.getBackStatus().equals("6")) {
            helper.getView(R.id.tv_refund_successful).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_after_sale).setVisibility(View.GONE);
        } else {
            if ((getStatus().equals("3")|getStatus().equals("2") ) && item.getCodStatus().equals("1")) {
                if (item.getActivityProductType().equals("1")){
                    helper.getView(R.id.tv_after_sale).setVisibility(View.GONE);
                }else if (item.getActivityProductType().equals("7")){
                    helper.getView(R.id.tv_after_sale).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.tv_after_sale).setVisibility(View.VISIBLE);
                }
            } else {
                helper.getView(R.id.tv_after_sale).setVisibility(View.GONE);
            }
            helper.getView(R.id.tv_refund_successful).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_after_sale);
    }
}
