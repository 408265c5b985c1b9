/*
 * Binds points recharge applications to rows with the formatted creation time, a coloured review
 * status, and the applicant's name, level and recharge amount.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.IntegralRechargeApply;

public class IntegralExamineAdapter extends BaseQuickAdapter<IntegralRechargeApply.ResultBean.IntegralRechargeApplyListBean, BaseViewHolder> {

    public IntegralExamineAdapter() {
        super(R.layout.item_examine);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRechargeApply.ResultBean.IntegralRechargeApplyListBean item) {
        helper.setText(R.id.examine_time, StringUtil.getDatewithoutss(item.getCreateDate()));
        TextView examineState = helper.getView(R.id.examine_state);
        String stateStr = "";
        // Status "0", "1" and "2" set the label and colour. Any other value leaves the label empty
        // and keeps the recycled view's previous colour.
        if (item.getApplyStatus().equals("0")) {
            examineState.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            stateStr = "待审核";
        } else if (item.getApplyStatus().equals("1")) {
            examineState.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            stateStr = "审核通过";
        } else if (item.getApplyStatus().equals("2")) {
            examineState.setTextColor(mContext.getResources().getColor(R.color.holo_red_light));
            stateStr = "审核失败";
        }
        // The marker is always added, so an unknown status displays the marker alone.
        helper.setText(R.id.examine_state, "▪" + stateStr);
        helper.setText(R.id.content_one, item.getName() + "  " + item.getLevelName());
        helper.setText(R.id.content_two, "充值金额: " + item.getRechargeMoney());
    }
}
