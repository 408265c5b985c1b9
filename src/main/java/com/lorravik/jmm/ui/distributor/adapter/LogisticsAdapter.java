/*
 * Renders one row of a parcel-tracking timeline for each TraceLogistics list entry, using the
 * item_logistics_adapter layout. BaseQuickAdapter calls convert for each bound row. convert parses
 * the entry's time string into a month-day label and a second time label. It then picks the title,
 * body text, status icon and view sizes from the entry's status string. The type string set by the
 * constructor or setter is read back through getType, which turns null into an empty string.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.CallKitUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.TraceLogistics;

import java.text.ParseException;

public class LogisticsAdapter extends BaseQuickAdapter<TraceLogistics.ResultBean.ListBean, BaseViewHolder> {

    private String type;

    public String getType() {
        return null == type ? "" : type;
    }

    /**
     * Returns this so the setter can be chained.
     */
    public LogisticsAdapter setType(String type) {
        this.type = type;
        return this;
    }

    public LogisticsAdapter(String type) {
        super(R.layout.item_logistics_adapter);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TraceLogistics.ResultBean.ListBean item) {
        ImageView image_pic = helper.getView(R.id.image_pic);
        ImageView linear = helper.getView(R.id.linear);
        TextView text_time = helper.getView(R.id.text_time);
        TextView text_time_gone = helper.getView(R.id.text_time_gone);
        TextView text_title = helper.getView(R.id.text_title);
        TextView text_content = helper.getView(R.id.text_content);
        // If the time string fails to parse, the stack trace is printed and the row still binds. A
        // time label not written in this call keeps the text a recycled row last held.
        try {
            text_time.setText(StringUtil.getMonthDay(StringUtil.parseYMDHMSStrToDate(item.getTime())));
            text_time_gone.setText(StringUtil.getWhenPoints(StringUtil.parseYMDHMSStrToDate(item.getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The content text and connector are reset to visible first because rows are recycled, and
        // the GOT branch and the fallback branch hide them.
        text_content.setVisibility(View.VISIBLE);
        linear.setVisibility(View.VISIBLE);
        // getStatus must not return null, since equals is called on it. Each known status gets its
        // own title and icon, and any other status falls through to the last branch.
        if (item.getStatus().equals("GOT")) {
            text_title.setText(item.getDescription());
            text_content.setVisibility(View.GONE);
            image_pic.setBackgroundResource(R.drawable.tm_logistics_1);
            // The connector is set to 52dp and then made invisible, so it still takes up its space
            // in the row without being drawn.
            linear.getLayoutParams().height = CallKitUtils.dp2px(52, mContext);
            linear.requestLayout();
            linear.setVisibility(View.INVISIBLE);
        } else if (item.getStatus().equals("SIGNED")) {
            text_title.setText("已签收");
            text_content.setText(item.getDescription());
            image_pic.setBackgroundResource(R.drawable.tm_logistics_3);
            text_title.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            text_content.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            text_time.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            text_time_gone.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        } else if (item.getStatus().equals("SENT_SCAN")) {
            text_title.setText("派送中");
            text_content.setText(item.getDescription());
            image_pic.setBackgroundResource(R.drawable.tm_logistics_1);
        } else if (item.getStatus().equals("DEPARTURE")) {
            text_title.setText("运输中");
            text_content.setText(item.getDescription());
            image_pic.setBackgroundResource(R.drawable.tm_logistics_1);
        } else {
            text_title.setText(item.getDescription());
            text_title.setTextSize(12);
            text_content.setVisibility(View.GONE);
            text_time.setTextSize(11);
            image_pic.setBackgroundResource(R.drawable.tm_logistics_2);
            image_pic.getLayoutParams().height = CallKitUtils.dp2px(7, mContext);
            image_pic.getLayoutParams().width = CallKitUtils.dp2px(7, mContext);
            linear.getLayoutParams().height = CallKitUtils.dp2px(52, mContext);
            linear.requestLayout();
            image_pic.requestLayout();
        }
    }

}
