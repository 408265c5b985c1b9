/*
 * Renders live-stream rows whose status label, counter and teacher line depend on the list type
 * fixed at construction. Types "1", "2" and "3" force one layout for every row: live now, preview
 * or replay. Type "4" is a mixed list that picks the layout per item from that item's own type and
 * status. The cover and teacher avatar are loaded for every row regardless of type.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.CircleImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.bean.CollegeIndexLive;
import com.lorravik.jmm.utils.TimeStampUtils;

public class CollegeLiveListAdapter extends BaseQuickAdapter<CollegeIndexLive.ResultBean.LbsBean, BaseViewHolder> {

    /**
     * List kind set once by the constructor; values other than "1" to "4" leave all three text
     * fields untouched.
     */
    private String type;

    public CollegeLiveListAdapter(String type) {
        super(R.layout.item_college_live_list);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeIndexLive.ResultBean.LbsBean item) {
        ImageView liveImg = helper.getView(R.id.liveImg);
        TextView liveState = helper.getView(R.id.liveState);
        CircleImageView livePhoto = helper.getView(R.id.livePhoto);
        TextView liveTeacher = helper.getView(R.id.liveTeacher);
        TextView liveReservationNumber = helper.getView(R.id.liveReservationNumber);

        if (type.equals("1")){
            liveState.setText("正在直播");
            liveReservationNumber.setText(item.getLbcrOnlineUserCount()+"人观看");
            liveTeacher.setText(item.getLblName());
        } else if (type.equals("2")){
            liveState.setText("直播预告");
            liveReservationNumber.setText(item.getLbprCount()+"人预约");
            // Preview and replay times are epoch values held as strings; an empty value leaves the
            // teacher line unset, and non-numeric text makes Long.parseLong throw.
            if (!StringUtil.isEmpty(item.getLbPreviewStartDate())){
                liveTeacher.setText(item.getLblName()+" · "+ TimeStampUtils.getTimeString(Long.parseLong(item.getLbPreviewStartDate())));
            }
        }else if (type.equals("3")){
            liveState.setText("精彩回放");
            // Replay rows in type "3" never set the counter text.
            if (!StringUtil.isEmpty(item.getLbvrBeginTime())){
                liveTeacher.setText(item.getLblName()+" · "+TimeStampUtils.getTimeString(Long.parseLong(item.getLbvrBeginTime())));
            }
        }else   if (type.equals("4")){
            // lbStatus must be numeric or parseInt throws; statuses 1 and 3 are treated as open.
            int isOpen = Integer.parseInt(item.getLbStatus());
            // A type-1 item shows as live only while open; e.g. lbType "1" with status 2 falls
            // through to the replay branch below.
            if (item.getLbType().equals("1")&&((isOpen ==1)||(isOpen==3))){//直播
                liveState.setText("正在直播");
                liveReservationNumber.setText(item.getLbcrOnlineUserCount()+"人观看");
                liveTeacher.setText(item.getLblName());
            }else if (item.getLbType().equals("2")){//直播预告
                liveState.setText("直播预告");
                liveReservationNumber.setText(item.getLbprCount()+"人预约");
                if (!StringUtil.isEmpty(item.getLbPreviewStartDate())){
                    liveTeacher.setText(item.getLblName()+" · "+TimeStampUtils.getTimeString(Long.parseLong(item.getLbPreviewStartDate())));
                }
            }else if (item.getLbType().equals("3")||(item.getLbType().equals("1")&&(isOpen!=1)&&(isOpen!=3))){//回放
                liveState.setText("精彩回放");
                liveReservationNumber.setText("");
                if (!StringUtil.isEmpty(item.getLbvrBeginTime())){
                    liveTeacher.setText(item.getLblName()+" · "+TimeStampUtils.getTimeString(Long.parseLong(item.getLbvrBeginTime())));
                }
            }
        }

        ImageLoaderUtils.loadUrl(mContext,item.getLbCover(),liveImg);
        ImageLoaderUtils.loadUrl(mContext,item.getLblHeadPic(),livePhoto);
    }
}
