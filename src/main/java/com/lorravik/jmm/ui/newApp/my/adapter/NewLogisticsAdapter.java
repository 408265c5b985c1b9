/*
 * Renders a shipment tracking timeline, one row per tracking event, with its date, time of day and
 * description beside a marker dot and a connecting line. Each bind parses the event time, formats
 * it into the two time fields, and sizes the marker and line. The type string is only stored and
 * exposed through its getter and setter.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.CallKitUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.GetExpressageInfo;

import java.text.ParseException;

public class NewLogisticsAdapter extends BaseQuickAdapter<GetExpressageInfo.ResultBean.DataBean, BaseViewHolder> {


    public String getType() {
        // A null type is returned as the empty string.
        return type == null ? "" : type;
    }

    public NewLogisticsAdapter setType(String type) {
        this.type = type;
        return this;
    }

    private String type;
    public NewLogisticsAdapter(String type) {
        super(R.layout.item_logistics_adapter);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetExpressageInfo.ResultBean.DataBean dataBean) {

        ImageView imagePic = helper.getView(R.id.image_pic);
        ImageView mLine = helper.getView(R.id.linear);
        TextView textTime = helper.getView(R.id.text_time);
        TextView mTime = helper.getView(R.id.text_time_gone);
        TextView mTitle = helper.getView(R.id.text_title);
        TextView mNeiRong = helper.getView(R.id.text_content);

        // If the time string cannot be parsed, the error is printed, both time fields keep
        // whatever text the recycled view held, and the rest of the row is still bound.
        try {
            // The same parsed time feeds both fields: StringUtil.getMonthDay fills the larger text
            // and StringUtil.getWhenPoints fills the hidden-named field.
            textTime.setText(StringUtil.getMonthDay(StringUtil.parseYMDHMSStrToDate(dataBean.getTime())));
            mTime.setText(StringUtil.getWhenPoints(StringUtil.parseYMDHMSStrToDate(dataBean.getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This branch is taken when the adapter position equals the data list size; its only
        // difference from the other branch is that the connector line is made invisible rather
        // than visible.
        if (helper.getAdapterPosition()==getData().size()){
            mTitle.setText(dataBean.getContext());
            mTitle.setTextSize(12);
            mNeiRong.setVisibility(View.GONE);
            textTime.setTextSize(11);
            imagePic.setBackgroundResource(R.drawable.tm_logistics_2);
            // The marker is forced to 7 dp square and the line to 52 dp through layout params, and
            // requestLayout makes the new sizes take effect on a view that is already laid out.
            imagePic.getLayoutParams().height = CallKitUtils.dp2px(7,mContext);
            imagePic.getLayoutParams().width = CallKitUtils.dp2px(7,mContext);
            mLine.getLayoutParams().height = CallKitUtils.dp2px(52,mContext);
            mLine.requestLayout();
            imagePic.requestLayout();
            // INVISIBLE rather than GONE keeps the line's 52 dp space, so this row has the same
            // height as the others.
            mLine.setVisibility(View.INVISIBLE);
        }else{
            mTitle.setText(dataBean.getContext());
            mTitle.setTextSize(12);
            mNeiRong.setVisibility(View.GONE);
            textTime.setTextSize(11);
            imagePic.setBackgroundResource(R.drawable.tm_logistics_2);
            imagePic.getLayoutParams().height = CallKitUtils.dp2px(7,mContext);
            imagePic.getLayoutParams().width = CallKitUtils.dp2px(7,mContext);
            mLine.getLayoutParams().height = CallKitUtils.dp2px(52,mContext);
            mLine.requestLayout();
            imagePic.requestLayout();
            mLine.setVisibility(View.VISIBLE);
        }


    }
}
