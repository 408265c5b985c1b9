/*
 * Shows flash-sale items with name, sale price, struck-through original price and picture. A
 * status view is then picked for each row from two adapter-wide values: a day type string and an
 * activity status int. Each setter stores its value and refreshes every row, so the status display
 * follows the latest of both.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.mode.SeckillActivityCommodityList;

public class SeckillAdapter extends BaseQuickAdapter<SeckillActivityCommodityList.ResultBean.ActivityCommodityListBean, BaseViewHolder> {
    /**
     * Read only when dayType is "0" or "1": status 1 runs the per-item sold-out check, 0 shows the
     * start image, and any other value hides both status views.
     */
    private int activityStatus=0;
    /**
     * Selects the branch in convert: "2" ignores activityStatus, while "0" and "1" run identical
     * code; any other value leaves both status views as the recycled row had them.
     */
    private String dayType="0";

    public SeckillAdapter() {
        super(R.layout.seckill_itme);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillActivityCommodityList.ResultBean.ActivityCommodityListBean item) {

        RoundedImageView good_pic=helper.getView(R.id.good_pic);
        TextView item_name=helper.getView(R.id.item_name);
        RoundedImageView state_image=helper.getView(R.id.state_image);
        TextView new_price=helper.getView(R.id.new_price);
        TextView old_price=helper.getView(R.id.old_price);
        TextView state=helper.getView(R.id.state);

        item_name.setText(item.getCommodityName());
        new_price.setText("¥"+item.getSeckillPrice());
        // Context.getColor and getDrawable used in this method need API level 23 or higher.
        new_price.setTextColor(mContext.getColor(R.color.color_F19979));
        old_price.setText("¥"+item.getCommodityPrice());
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
        ImageLoaderUtils.loadUrl(mContext,item.getPicture(),good_pic);


        // For dayType "2", status depends only on the item: isSellOut 1 shows the end image, any
        // other value shows the state text.
        if(dayType.equals("2")){
            if (item.getIsSellOut()==1){
                state_image.setVisibility(View.VISIBLE);
                state.setVisibility(View.GONE);
                state_image.setImageDrawable(mContext.getDrawable(R.drawable.end_buying));
            }else {
                state.setVisibility(View.VISIBLE);
                state_image.setVisibility(View.GONE);
            }
        }else if(dayType.equals("1")){

            // Example: dayType "1", activityStatus 1 and isSellOut 0 show the state text and hide
            // the image.
            if (activityStatus == 1)
            {
                if (item.getIsSellOut()==1){
                    state_image.setVisibility(View.VISIBLE);
                    state.setVisibility(View.GONE);
                    state_image.setImageDrawable(mContext.getDrawable(R.drawable.end_buying));
                }else {
                    state.setVisibility(View.VISIBLE);
                    state_image.setVisibility(View.GONE);
                }
            }
            else if (activityStatus == 0)
            {
                // With status 0 the start image is shown for every item, whatever its sell-out
                // flag.
                state.setVisibility(View.GONE);
                state_image.setVisibility(View.VISIBLE);
                state_image.setImageDrawable(mContext.getDrawable(R.drawable.start_buying));
            }
            else {
                // Statuses other than 0 and 1 hide both status views.
                state.setVisibility(View.GONE);
                state_image.setVisibility(View.GONE);
            }
        }else if(dayType.equals("0")){
            // Same rules as the dayType "1" branch.
            if (activityStatus == 1)
            {
                if (item.getIsSellOut()==1){
                    state_image.setVisibility(View.VISIBLE);
                    state.setVisibility(View.GONE);
                    state_image.setImageDrawable(mContext.getDrawable(R.drawable.end_buying));
                }else {
                    state.setVisibility(View.VISIBLE);
                    state_image.setVisibility(View.GONE);
                }
            }
            else if (activityStatus == 0)
            {
                state.setVisibility(View.GONE);
                state_image.setVisibility(View.VISIBLE);
                state_image.setImageDrawable(mContext.getDrawable(R.drawable.start_buying));
            }
            else {
                state.setVisibility(View.GONE);
                state_image.setVisibility(View.GONE);
            }
        }
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
        // The status is shared by all rows rather than held per item, so the whole list is
        // redrawn.
        notifyDataSetChanged();
    }

    public void setActivityData(String dayType) {
        this.dayType = dayType;
        // Redraws all rows so each one re-runs the dayType branch choice.
        notifyDataSetChanged();
    }
}
