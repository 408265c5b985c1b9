/*
 * Binds points history entries to rows showing time, a signed and coloured amount, and a label
 * chosen by the entry's type code. The sign and colour depend on the same type code, with status
 * consulted for type "0".
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.IntegralDetailList;

public class IntegralAdapter extends BaseQuickAdapter<IntegralDetailList.ResultBean.IntegralDetailListBean, BaseViewHolder> {

    public IntegralAdapter() {
        super(R.layout.item_integral);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralDetailList.ResultBean.IntegralDetailListBean item) {
        TextView integral_type = helper.getView(R.id.integral_type);
        TextView integral_number = helper.getView(R.id.integral_number);
        TextView integral_time = helper.getView(R.id.integral_time);

        integral_time.setText(StringUtil.getDatewithoutss(item.getCreateDate()));
        // A blank amount is shown as "+0" in the main colour, whatever the type.
        if (!StringUtil.isBlank(item.getShowMoney())) {
            // StringUtil.getIsMoney turns the amount text into a long, so any fraction is not
            // shown as text here.
            long showMoney = StringUtil.getIsMoney(item.getShowMoney());
            // Types 1, 3, 5 and 9 are shown as deductions. For example, amount "20" of type "3"
            // displays "-20" in red.
            if (item.getType().equals("1") || item.getType().equals("3")
                    || item.getType().equals("5") || item.getType().equals("9")) {
                integral_number.setText("-" + showMoney);
                integral_number.setTextColor(mContext.getResources().getColor(R.color.color_ff7c7c));
            } else if (item.getType().equals("0")) {
                if (item.getStatus().equals("1")) {
                    integral_number.setText("" + showMoney);
                    integral_number.setTextColor(mContext.getResources().getColor(R.color.color_ff7c7c));
                } else {
                    integral_number.setText("+" + showMoney);
                    integral_number.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                }
            } else {
                integral_number.setText("+" + showMoney);
                integral_number.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            }
        } else {
            integral_number.setText("+" + 0);
            integral_number.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        }

        // The label follows the type code from "0" to "10". An unlisted code leaves whatever text
        // the recycled view already had.
        if (item.getType().equals("0")) {
            if (item.getStatus().equals("1")) {
                integral_type.setText("充值积分▪审核失败");
            } else {
                integral_type.setText("充值积分");
            }
        } else if (item.getType().equals("1")) {
            integral_type.setText("本人提货");
        } else if (item.getType().equals("2")) {
            integral_type.setText("充值赠送");
        } else if (item.getType().equals("3")) {
            integral_type.setText("下级提货");
        } else if (item.getType().equals("4")) {
            integral_type.setText("管理员增加");
        } else if (item.getType().equals("5")) {
            integral_type.setText("管理员减少");
        } else if (item.getType().equals("6")) {
            integral_type.setText("退货");
        } else if (item.getType().equals("7")) {
            integral_type.setText("下级退货");
        } else if (item.getType().equals("8")) {
            integral_type.setText("升级增加");
        } else if (item.getType().equals("9")) {
            integral_type.setText("下级关联提货");
        } else if (item.getType().equals("10")) {
            integral_type.setText("下级关联退货");
        }


    }
}
