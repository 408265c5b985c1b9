/*
 * Binds each logistics tracking entry to a row of item_logistics_adapter, splitting the entry's
 * time into a date view and an HH:mm view and putting its text in the title view. Both branches of
 * convert set every size, drawable and visibility they touch, so a recycled row never keeps the
 * look of the entry it showed before.
 */
package com.lorravik.jmm.ui.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.CallKitUtils;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.mall.bean.GoodsTrackingLogistics;

/**
 * 物流的Adapter
 */

public class MallLogisticsAdapter extends BaseQuickAdapter<GoodsTrackingLogistics.ResultBean.DataBean, BaseViewHolder> {

    public MallLogisticsAdapter() {
        super(R.layout.item_logistics_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTrackingLogistics.ResultBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.image_pic);
        ImageView linear = helper.getView(R.id.linear);
        TextView timeText = helper.getView(R.id.text_time);
        TextView goneTimeText = helper.getView(R.id.text_time_gone);
        TextView titleText = helper.getView(R.id.text_title);
        TextView contentText = helper.getView(R.id.text_content);
        try {
            // The same ftime string is parsed for each view. When TimeUtil.isYears returns true
            // the date view gets only MM-dd, e.g. 2020-05-03 08:15:00 gives 05-03; otherwise it
            // gets the full yyyy-MM-dd. The second view gets 08:15 in both cases.
            if (TimeUtil.isYears(TimeUtil.getStringToDate(item.getFtime(), "yyyy-MM-dd HH:mm:ss")) == true) {
                timeText.setText(TimeUtil.getTimeStringType(TimeUtil.getStringToDate(item.getFtime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd"));
                goneTimeText.setText(TimeUtil.getTimeStringType(TimeUtil.getStringToDate(item.getFtime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
            } else {
                timeText.setText(TimeUtil.getTimeStringType(TimeUtil.getStringToDate(item.getFtime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
                goneTimeText.setText(TimeUtil.getTimeStringType(TimeUtil.getStringToDate(item.getFtime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
            }
        } catch (Exception e) {
            // A time that fails to parse is only logged, so both time views keep whatever text
            // they already held.
            e.printStackTrace();
        }
        // This branch is taken when the adapter position equals the number of entries, e.g.
        // position 3 with three entries. It differs from the other branch only in a 15 text size
        // for the date and a hidden linear view that still takes its space.
        if (helper.getAdapterPosition() == getData().size()) {
            titleText.setText(item.getContext());
            titleText.setTextSize(12);
            contentText.setVisibility(View.GONE);
            timeText.setTextSize(15f);
            imageView.setBackgroundResource(R.drawable.tm_logistics_2);
            imageView.getLayoutParams().height = CallKitUtils.dp2px(7f, mContext);
            imageView.getLayoutParams().width = CallKitUtils.dp2px(7f, mContext);
            linear.getLayoutParams().height = CallKitUtils.dp2px(52f, mContext);
            // The layout params were changed in place, so requestLayout is needed for the new
            // sizes to be measured.
            linear.requestLayout();
            imageView.requestLayout();
            linear.setVisibility(View.INVISIBLE);
        } else {
            titleText.setText(item.getContext());
            titleText.setTextSize(12);
            contentText.setVisibility(View.GONE);
            timeText.setTextSize(11f);
            imageView.setBackgroundResource(R.drawable.tm_logistics_2);
            imageView.getLayoutParams().height = CallKitUtils.dp2px(7f, mContext);
            imageView.getLayoutParams().width = CallKitUtils.dp2px(7f, mContext);
            linear.getLayoutParams().height = CallKitUtils.dp2px(52f, mContext);
            linear.requestLayout();
            imageView.requestLayout();
            linear.setVisibility(View.VISIBLE);
        }
    }
}
