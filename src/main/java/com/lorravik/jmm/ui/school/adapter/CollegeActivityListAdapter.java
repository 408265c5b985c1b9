/*
 * Fills each activity row with cover image, title, start time, address and a price label built
 * from the item's charge flag and gold count.
 */
package com.lorravik.jmm.ui.school.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexActivity;

public class CollegeActivityListAdapter extends BaseQuickAdapter<CollegeIndexActivity.ResultBean.ActivityListBean, BaseViewHolder> {
    public CollegeActivityListAdapter() {
        super(R.layout.item_college_activity_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeIndexActivity.ResultBean.ActivityListBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.image_rounded);
        ImageLoaderUtils.loadUrl(mContext,item.getCover_url(),roundedImageView);
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_time,StringUtil.getStringMMddHHmm(item.getBegin_date())+"  开始");
        helper.setText(R.id.tv_address,item.getAddress());
        // Only charge "1" shows a gold-coin price; any other value shows the free label, and a
        // null charge throws.
        if (item.getCharge().equals("1")){
            helper.setText(R.id.tv_money,StringUtil.getIsInteger(item.getGold_count())+"金币");
        }else {
            helper.setText(R.id.tv_money,"免费");
        }
    }
}
