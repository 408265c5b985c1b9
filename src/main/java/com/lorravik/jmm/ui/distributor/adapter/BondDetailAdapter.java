/*
 * Binds guarantee-deposit history entries to rows. The entry type decides whether a row shows a
 * payment or a refund, and the audit status decides whether a failed payment shows its reason. A
 * creation time is filled in only when one is present.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.BondDetailBean;

public class BondDetailAdapter extends BaseQuickAdapter<BondDetailBean.ResultBean.GuaranteeMoneyDetailListBean, BaseViewHolder> {
    public BondDetailAdapter() {
        super(R.layout.item_bonddetail);
    }

    @Override
    protected void convert(BaseViewHolder helper, BondDetailBean.ResultBean.GuaranteeMoneyDetailListBean item) {
        TextView mone= helper.getView(R.id.bond_number);
        TextView yuanyin= helper.getView(R.id.bond_yuanyin);
        // Type "0" is a deposit payment and is shown in the main colour. Within it, audit status
        // "2" is a failed payment: the amount gets a ￥ prefix instead of +, and the reason line is
        // shown.
        if (item.getType().equals("0")){
            if (item.getAuditStatus().equals("2")){

                helper.setText(R.id.bond_type,"缴纳保证金▪审核失败");
                helper.setText(R.id.bond_number,"￥"+item.getOperationMoney());
                yuanyin.setVisibility(View.VISIBLE);
                yuanyin.setText("失败原因："+item.getAuditErrorReson());
            }else {
                // Hidden explicitly because rows are reused, and a row that showed a failure
                // reason may be bound to a successful entry next.
                yuanyin.setVisibility(View.GONE);
                helper.setText(R.id.bond_type,"缴纳保证金");
                helper.setText(R.id.bond_number,"+"+item.getOperationMoney());
            }

            mone.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        }else {
            // Any type other than "0" is shown as a refund, with a minus sign and its own colour.
            yuanyin.setVisibility(View.GONE);
            helper.setText(R.id.bond_type,"退保证金");
            helper.setText(R.id.bond_number,"-"+item.getOperationMoney());
            mone.setTextColor(mContext.getResources().getColor(R.color.color_ff7c7c));
        }
        //可以接收时间
        if (!StringUtil.isBlank(item.getCreateDate())){
            helper.setText(R.id.bond_createtime,StringUtil.getDatewithoutss(item.getCreateDate()));
        }
    }
}
