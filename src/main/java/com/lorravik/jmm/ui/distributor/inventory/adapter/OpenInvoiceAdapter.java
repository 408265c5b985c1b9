/*
 * Turns each duty-paragraph entry into one item_open_invoice row that shows only its name; the
 * adapter registers no click handling, so any tap behaviour must come from listeners that its user
 * sets on it.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.DutyParagraph;

public class OpenInvoiceAdapter extends BaseQuickAdapter<DutyParagraph.ResultBean.DutyParagraphListBean, BaseViewHolder> {
    public OpenInvoiceAdapter() {
        super(R.layout.item_open_invoice);
    }

    @Override
    protected void convert(BaseViewHolder helper, DutyParagraph.ResultBean.DutyParagraphListBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
