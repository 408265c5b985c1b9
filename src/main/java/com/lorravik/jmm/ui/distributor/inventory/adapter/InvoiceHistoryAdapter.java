/*
 * Binds invoice history records to item_invoice_history rows, showing the invoice kind, payment
 * state, issue date and amount.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.HistoryRecord;

/**
 * 发票管理历史记录
 *
 */
public class InvoiceHistoryAdapter extends BaseQuickAdapter<HistoryRecord.ResultBean.HistoryRecordListBean, BaseViewHolder> {

    public InvoiceHistoryAdapter() {
        super(R.layout.item_invoice_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryRecord.ResultBean.HistoryRecordListBean item) {
        // Only "0" means electronic; any other value, not just "1", is shown as paper.
        if (item.getEi_type().equals("0")) { //发票类型 0 电子发票 1 纸质发票
            helper.setText(R.id.tv_1, "电子发票");
        } else {
            helper.setText(R.id.tv_1, "纸质发票");
        }

        // An unpaid record reads as awaiting payment, and a paid one reads as already invoiced.
        switch (item.getEi_pay_status()) { //付款状态   0 未付款  1 已付款
            case "0":
                helper.setText(R.id.tv_2, "待支付");
                break;
            case "1":
                helper.setText(R.id.tv_2, "已开票");
                break;

        }
        // The date is formatted by StringUtil.getStrTimeNYR. The amount is shown as received, with
        // a ￥ prefix.
        helper.setText(R.id.tv_3, "开票时间：" + StringUtil.getStrTimeNYR(item.getEi_create_date()));
        helper.setText(R.id.tv_4, "￥" + item.getEi_price());
    }
}
