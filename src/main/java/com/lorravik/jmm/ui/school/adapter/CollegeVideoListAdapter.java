/*
 * Binds video rows with cover, title, view count, a subtitle line and price badges. The subtitle
 * depends on the list type given to the constructor. Type "1" shows the class name with either a
 * must-listen tag or the creation time; other types show the time with an optional must-listen
 * prefix. The badge shows must-listen, charged or nothing, and a gold price appears only for
 * charged videos.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexVideo;

public class CollegeVideoListAdapter extends BaseQuickAdapter<CollegeIndexVideo.ResultBean.VideoListBean, BaseViewHolder> {

    private String type;

    public CollegeVideoListAdapter(String type) {
        super(R.layout.item_college_video_list);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeIndexVideo.ResultBean.VideoListBean item) {
        TextView tv_play = helper.getView(R.id.tv_play);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_title = helper.getView(R.id.tv_title);//视频名称
        TextView tv_time = helper.getView(R.id.tv_time);
        RoundedImageView imageView = helper.getView(R.id.image_rounded);
        ImageLoaderUtils.loadUrl(mContext, item.getCover_url(), imageView);
        tv_title.setText(item.getTitle());

        helper.setText(R.id.tv_viewing_amount, item.getViewing_times());
        // Format depends on age: a video from today shows HH:mm, one from this year shows MM-dd,
        // and older ones show yyyy-MM-dd.
        String time = "";
        if (TimeUtil.isToday(item.getCreate_date())) {// 1:今天
            time = TimeUtil.getTimeStringType(item.getCreate_date(), "HH:mm");
        } else if (TimeUtil.isYears(item.getCreate_date())) {// 2:今年
            time = TimeUtil.getTimeStringType(item.getCreate_date(), "MM-dd");
        } else {
            time = TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd");
        }


        if (type.equals("1")) {
            if (item.getMust_listen().equals("1")) {//是必听课
                // Class names over five characters are cut to five plus an ellipsis, and then
                // neither the must-listen tag nor the time is appended; e.g. a seven-character
                // name shows only its first five and "...".
                if (item.getClazz_name().length() > 5) {
                    tv_time.setText(item.getClazz_name().substring(0, 5) + "...");
                } else {
                    tv_time.setText(item.getClazz_name() + " · 必听课");
                }
            } else {
                if (item.getClazz_name().length() > 5) {
                    tv_time.setText(item.getClazz_name().substring(0, 5) + "...");
                } else {
                    tv_time.setText(item.getClazz_name() + " · " + time);
                }
            }
        } else {
            if (item.getMust_listen().equals("1")) {//是必听课
                tv_time.setText("必听课 · " + time);
            } else {
                tv_time.setText(time);
            }
        }


        // Charge "1" means paid; for a paid must-listen video the must-listen label takes the
        // badge, but the gold price still shows.
        if (item.getCharge().equals("1")) {
            //收费

            if (item.getMust_listen().equals("1")) {//是必听课
                tv_play.setVisibility(View.VISIBLE);
                tv_play.setText("必听课");
            } else {
                tv_play.setVisibility(View.VISIBLE);
                tv_play.setText("收费");
            }
            tv_money.setVisibility(View.VISIBLE);
            tv_money.setText(StringUtil.getIsInteger(item.getGold_count()) + "金币");
        } else {
            //免费
            if (item.getMust_listen().equals("1")) {//是必听课
                tv_play.setVisibility(View.VISIBLE);
                tv_play.setText("必听课");
            } else {
                // A free video that is not must-listen hides both the badge and the price.
                tv_play.setVisibility(View.GONE);
            }
            tv_money.setVisibility(View.GONE);
        }


    }
}
