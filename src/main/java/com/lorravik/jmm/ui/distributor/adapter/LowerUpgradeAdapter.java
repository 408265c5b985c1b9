/*
 * Binds each subordinate upgrade-audit record into the shared item_examine row. convert maps the
 * string status to a state label, a colour and the visibility of the failure-reason block. It then
 * fills in the time, the applicant's name and the requested level.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.SubordinateUpgradeAuditList;

public class LowerUpgradeAdapter extends BaseQuickAdapter<SubordinateUpgradeAuditList.ResultBean.DealerUpgradeRecordListBean, BaseViewHolder> {
    public LowerUpgradeAdapter() {
        super(R.layout.item_examine);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubordinateUpgradeAuditList.ResultBean.DealerUpgradeRecordListBean item) {
        helper.setText(R.id.examine_time, StringUtil.getDatewithoutss(item.getCreateDate()));
        LinearLayout ll_fail = helper.getView(R.id.ll_fail);
        TextView text_state = helper.getView(R.id.examine_state);
        TextView tv_fail_reason = helper.getView(R.id.tv_fail_reason);
        // Starts empty, so an unrecognised status shows only the bullet prefix, and its colour and
        // failure block stay as the recycled row had them.
        String sensorType = "";
        // Status "0" is pending, "1" approved and "2" rejected. getStatus must be non-null, since
        // equals is called on it.
        if (item.getStatus().equals("0")) {
            text_state.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            sensorType = "待审核";
            ll_fail.setVisibility(View.GONE);
        } else if (item.getStatus().equals("1")) {
            text_state.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            sensorType = "审核通过";
            ll_fail.setVisibility(View.GONE);
        } else if (item.getStatus().equals("2")) {
            text_state.setTextColor(mContext.getResources().getColor(R.color.holo_red_light));
            ll_fail.setVisibility(View.VISIBLE);
            tv_fail_reason.setText("失败原因: " + item.getRefuseReason());
            sensorType = "审核失败";
        }
        // The bullet is added here rather than in each branch, so every state text reads as "▪"
        // followed by its label.
        helper.setText(R.id.examine_state, "▪" + sensorType);
        helper.setText(R.id.content_one, "申请人: " + item.getName());
        helper.setText(R.id.content_two, "申请级别: " + item.getLevelName());
    }
}
