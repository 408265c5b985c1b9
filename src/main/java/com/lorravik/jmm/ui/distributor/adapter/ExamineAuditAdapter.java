/*
 * Binds audit records to rows showing the formatted creation time, a coloured status label and two
 * lines of user details taken from the record.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.AllocatingAuditList;

public class ExamineAuditAdapter extends BaseQuickAdapter<AllocatingAuditList.ResultBean.AllocatingRecordListBean, BaseViewHolder> {

    public ExamineAuditAdapter() {
        super(R.layout.item_examine_audit);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllocatingAuditList.ResultBean.AllocatingRecordListBean item) {
        // StringUtil.getDatewithoutss formats the raw creation date for display.
        helper.setText(R.id.examine_time, StringUtil.getDatewithoutss(item.getCreate_date()));
        TextView examineState = helper.getView(R.id.examine_state);
        String stateStr = "";
        // Status codes "0" to "3" each set a colour and label. Any other code leaves the label
        // empty and keeps the colour the recycled view already had.
        if (item.getStatus().equals("0")) {
            examineState.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            stateStr = "▪待审核";
        } else if (item.getStatus().equals("1")) {
            examineState.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            stateStr = "▪审核通过";
        } else if (item.getStatus().equals("2")) {
            examineState.setTextColor(mContext.getResources().getColor(R.color.holo_red_light));
            stateStr = "▪审核失败";
        } else if (item.getStatus().equals("3")) {
            examineState.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            stateStr = "▪已过期";
        }
        helper.setText(R.id.examine_state, stateStr);
        helper.setText(R.id.content_one, "调货人： " + item.getU_name());
        helper.setText(R.id.content_two, "级别：: " + item.getLevel_name());
    }
}
