/*
 * Binds locked-points records to rows showing the time, the subordinate user's name with a label
 * set by type, and a signed, coloured amount. The amount is the superior's locked residue,
 * formatted as an integer.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.LockDetailList;

public class LockDetailAdapter extends BaseQuickAdapter<LockDetailList.ResultBean.LockDetailListBean, BaseViewHolder> {

    public LockDetailAdapter() {
        super(R.layout.item_lock_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, LockDetailList.ResultBean.LockDetailListBean item) {
        TextView integral_type = helper.getView(R.id.integral_type);
        TextView integral_number = helper.getView(R.id.integral_number);
        TextView integral_time = helper.getView(R.id.integral_time);

        integral_time.setText(StringUtil.getDatewithoutss(item.getCreateDate()));

        // Types "0" and "1" are additions shown in the main colour, and type "2" is a deduction
        // shown in red. Any other type changes neither the label nor the amount, so a recycled row
        // keeps the earlier values.
        if (item.getType().equals("0")) {
            integral_type.setText(item.getSubordinateUserName() + " · " + "充值积分");
            // StringUtil.getIsInteger formats the residue before the sign is added. For example, a
            // residue formatted as "50" displays "+50" for type "0" and "-50" for type "2".
            integral_number.setText("+" + StringUtil.getIsInteger(item.getSuperiorLockResidueIntegral()));
            integral_number.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        } else if (item.getType().equals("1")) {
            integral_type.setText(item.getSubordinateUserName() + " · " + "升级积分");
            integral_number.setText("+" + StringUtil.getIsInteger(item.getSuperiorLockResidueIntegral()));
            integral_number.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        } else if (item.getType().equals("2")) {
            integral_type.setText(item.getSubordinateUserName() + " · " + "消耗积分");
            integral_number.setText("-" + StringUtil.getIsInteger(item.getSuperiorLockResidueIntegral()));
            integral_number.setTextColor(mContext.getResources().getColor(R.color.color_ff7c7c));
        }
    }
}
