/*
 * Binds each not-yet-invoiced order to a row that shows its order number, creation date and total
 * price, plus a check box. The item's isSelected flag (1 checked, 0 unchecked) sets the box on
 * bind and is rewritten on each tap, then any registered onCheckBoxClick listener is told the row
 * position and item.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.NotOpenInvoiceList;

public class NotOpenInvoiceListAdapter extends BaseQuickAdapter<NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean, BaseViewHolder> {
    public NotOpenInvoiceListAdapter() {
        super(R.layout.item_not_open_invoice_list);
    }

    /**
     * Null until setOnCheckBoxClick is called; taps still update the item's flag but notify no
     * one.
     */
    private onCheckBoxClick onCheckBoxClick;

    public void setOnCheckBoxClick(onCheckBoxClick onCheckBoxClick) {
        this.onCheckBoxClick = onCheckBoxClick;
    }

    public interface onCheckBoxClick {
        void onClick(int position, NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotOpenInvoiceList.ResultBean.NotOpenInvoiceListBean item) {
        helper.setText(R.id.tv_1, "订单编号：" + item.getPgo_order_sn());
        helper.setText(R.id.tv_2, "下单时间：" + StringUtil.getStrTimeNYR(item.getPgo_create_date()));
        helper.setText(R.id.tv_3, "￥" + item.getPgo_order_count_price());
        CheckBox checkBox = helper.getView(R.id.tv_choose);
        // Only 1 and 0 are mapped, so any other isSelected value leaves the box as the reused view
        // already had it.
        if (item.getIsSelected() == 1) {
            checkBox.setChecked(true);
        } else if (item.getIsSelected() == 0) {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When onClick runs, the box has already toggled itself, so isChecked gives the
                // new state and the flag is copied from it.
                if (checkBox.isChecked()) {
                    item.setIsSelected(1);
                    checkBox.setChecked(true);
                } else {
                    item.setIsSelected(0);
                    checkBox.setChecked(false);
                }
                if (onCheckBoxClick != null) {
                    // The position is read at tap time, so it follows later inserts or removals;
                    // it is RecyclerView.NO_POSITION (-1) if the row is no longer bound.
                    onCheckBoxClick.onClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }
}
