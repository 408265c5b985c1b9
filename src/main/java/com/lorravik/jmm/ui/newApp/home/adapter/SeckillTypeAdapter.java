/*
 * Binds one flash-sale time slot per row: its begin time as the label, a status text chosen from
 * dayType and activityStatus, highlight colors for the selected index, and a divider shown only
 * under the last row. On every bind the whole data list is rescanned to find the latest active
 * start time. That time is taken from dayType "1" rows first, then "2", then "0", and the tier
 * goes into mType. Among active rows, only one whose time equals mMax in the chosen tier can show
 * "抢购中", and for dayType "1" just one such row gets it, tracked by first. All fields are shared by
 * every binding, so results carry over between binds.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.SeckillListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeckillTypeAdapter extends BaseQuickAdapter<SeckillListBean.ResultBean.ActivityListBean, BaseViewHolder> {
    public SeckillTypeAdapter() {
        super(R.layout.item_new_seckill_type);
    }

    /**
     * Index of the highlighted row. setPosition only stores it and returns this for chaining, so
     * rows restyle the next time they are bound.
     */
    private int position = 0;
    /**
     * Latest active start time as an HHmm integer, e.g. "12:30" becomes 1230; it keeps its
     * previous value when no row qualifies.
     */
    private int mMax;
    /**
     * Which tier set mMax: 1 for dayType "1", 2 for "2", 3 for "0".
     */
    private int mType = 0;
    /**
     * Adapter position of the dayType "1" row that claimed "抢购中", or -1 until one does.
     */
    int first = -1;

    public int getPosition() {
        return position;
    }

    public SeckillTypeAdapter setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillListBean.ResultBean.ActivityListBean item) {
        View view = helper.getView(R.id.view);
        helper.setText(R.id.tv_name, item.getBeginDate());

        String s = TimeUtil.getTimeStringType(System.currentTimeMillis() + "", "HH:mm");

        // Dropping the colons turns "10:30" into "1030", which is parsed when compared; a begin
        // date with anything but digits and colons makes Integer.parseInt throw.
        String[] split = getData().get(helper.getAdapterPosition()).getBeginDate().split(":");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            buffer.append(split[i]);
        }

        StringBuffer buffer1 = new StringBuffer();
        String[] s2 = s.split(":");
        for (int i = 0; i < s2.length; i++) {
            buffer1.append(s2[i]);
        }


        List<SeckillListBean.ResultBean.ActivityListBean> data1 = getData();
        ArrayList<Integer> integers = new ArrayList<>();
        // 找出最后可以显示的
        for (int i = 0; i < data1.size(); i++) {
            String dayType = data1.get(i).getDayType();
            if (dayType.equals("1") && data1.get(i).getActivityStatus() == 1) {
                StringBuffer buffer2 = new StringBuffer();
                String[] s3 = data1.get(i).getBeginDate().split(":");
                for (int i1 = 0; i1 < s3.length; i1++) {
                    buffer2.append(s3[i1]);
                }
                integers.add(Integer.parseInt(buffer2.toString()));
                mType = 1;
            }
        }

        // Falls back to dayType "2" slots only when no dayType "1" slot is active, and then to "0"
        // below.
        if (integers.size() <= 0) {
            for (int i = 0; i < data1.size(); i++) {
                String dayType = data1.get(i).getDayType();
                if (dayType.equals("2") && data1.get(i).getActivityStatus() == 1) {
                    StringBuffer buffer2 = new StringBuffer();
                    String[] s3 = data1.get(i).getBeginDate().split(":");
                    for (int i1 = 0; i1 < s3.length; i1++) {
                        buffer2.append(s3[i1]);
                    }
                    integers.add(Integer.parseInt(buffer2.toString()));
                    mType = 2;
                }
            }
        }


        if (integers.size() <= 0) {
            for (int i = 0; i < data1.size(); i++) {
                String dayType = data1.get(i).getDayType();
                if (dayType.equals("0") && data1.get(i).getActivityStatus() == 1) {
                    StringBuffer buffer2 = new StringBuffer();
                    String[] s3 = data1.get(i).getBeginDate().split(":");
                    for (int i1 = 0; i1 < s3.length; i1++) {
                        buffer2.append(s3[i1]);
                    }
                    integers.add(Integer.parseInt(buffer2.toString()));
                    mType = 3;
                }
            }
        }


        // Example: active dayType "1" slots at "08:00", "10:00" and "12:00" give [800, 1000,
        // 1200], so mMax is 1200 and only the 12:00 row can read "抢购中"; the other two read "已开抢".
        if (integers.size() > 0) {
            mMax = Collections.max(integers);
        }

         // A dayType "1" row needs no mType check: if this row is active, tier "1" was non-empty
         // and mType is 1.
         if (item.getDayType().equals("1")) {
            if (item.getActivityStatus() == 0) {
                helper.setText(R.id.tv_content, "即将开抢");
            } else if (item.getActivityStatus() == 1) {
                if (mMax == Integer.parseInt(buffer.toString())) {
                    // While first is -1, any matching row takes it. After that, only the row at
                    // first shows "抢购中" and other rows with the same time show "已开抢".
                    if (first == helper.getAdapterPosition() || first == -1) {
                        first = helper.getAdapterPosition();
                        helper.setText(R.id.tv_content, "抢购中");
                    } else {
                        helper.setText(R.id.tv_content, "已开抢");
                    }
                } else helper.setText(R.id.tv_content, "已开抢");
            }
        } else if (item.getDayType().equals("2")) {
            if (item.getActivityStatus() == 1) {
                // A dayType "2" row is a candidate only when no dayType "1" slot is active, which
                // mType 2 records.
                if (mType == 2) {

                    if (mMax == Integer.parseInt(buffer.toString())) {
                        helper.setText(R.id.tv_content, "抢购中");
                    } else {
                        helper.setText(R.id.tv_content, "已开抢");
                    }

                } else {
                    helper.setText(R.id.tv_content, "已开抢");
                }
            }
        } else if (item.getDayType().equals("0")) {
            if (item.getActivityStatus() == 1) {
                if (mType == 3) {

                    if (mMax == Integer.parseInt(buffer.toString())) {
                        helper.setText(R.id.tv_content, "抢购中");
                    } else {
                        helper.setText(R.id.tv_content, "已开抢");
                    }

                } else {
                    helper.setText(R.id.tv_content, "已开抢");
                }
            } else {
                helper.setText(R.id.tv_content, "明日开抢");
            }
        }


        // The selected row gets newMainColor text on the new_home_type_4 background; every other
        // row is set back to white on transparent, which recycled views need.
        if (getPosition() == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.newMainColor));
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.newMainColor));
            helper.setBackgroundRes(R.id.group, R.drawable.new_home_type_4);
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.group, R.color.trans);
        }


        if (helper.getAdapterPosition() == getData().size() - 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


}
