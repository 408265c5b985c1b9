/*
 * Fills the same item_examine row as LowerUpgradeAdapter, but from UpgradeAuditInfo entries that
 * carry an int status. convert concatenates the create date with "" so StringUtil.getDatewithoutss
 * receives a string. It then switches on the status to pick the label, colour and failure-block
 * visibility. Last, it writes the applicant's name and the requested level.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.UpgradeAuditInfo;

public class LowerUpgradeNewAdapter extends BaseQuickAdapter<UpgradeAuditInfo.ResultBean.UpgradeAuditListBean, BaseViewHolder> {
    public LowerUpgradeNewAdapter() {
        super(R.layout.item_examine);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeAuditInfo.ResultBean.UpgradeAuditListBean item) {
        // Concatenation turns the create date into its string form; if the getter returns a null
        // object, the formatter receives "null".
        helper.setText(R.id.examine_time, StringUtil.getDatewithoutss(item.getAur_create_date()+""));
        LinearLayout ll_fail = helper.getView(R.id.ll_fail);
        TextView text_state = helper.getView(R.id.examine_state);
        TextView tv_fail_reason = helper.getView(R.id.tv_fail_reason);
        String sensorType = "";

        // Unlike the string comparison in LowerUpgradeAdapter, an int status cannot be null. 0 is
        // pending, 1 approved and 2 rejected.
        int aur_status = item.getAur_status();
        switch (aur_status) {
            case 0:
                text_state.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
                sensorType = "待审核";
                ll_fail.setVisibility(View.GONE);
                break;
            case 1:
                text_state.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                sensorType = "审核通过";
                ll_fail.setVisibility(View.GONE);
                break;
            case 2:
                text_state.setTextColor(mContext.getResources().getColor(R.color.holo_red_light));
                ll_fail.setVisibility(View.VISIBLE);
                // Only the rejected case fills in and shows the refuse reason.
                tv_fail_reason.setText("失败原因: " + item.getAur_refuse_reason());
                sensorType = "审核失败";
                break;
            // Any other value leaves the label empty, and the colour and failure block stay as the
            // recycled row had them.
            default:
                break;
        }
        helper.setText(R.id.examine_state, "▪" + sensorType);
        helper.setText(R.id.content_one, "申请人: " + item.getU_name());
        helper.setText(R.id.content_two, "申请级别: " + item.getApply_level_name());
    }
}
