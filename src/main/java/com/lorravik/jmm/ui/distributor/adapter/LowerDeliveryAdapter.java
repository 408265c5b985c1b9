/*
 * Binds each subordinate pick-goods record into the shared item_examine row. It writes the
 * creation time, formatted by StringUtil.getDatewithoutss, then the orderer's name and level, each
 * after a fixed label.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.SubordinatePickGoodsRecordList;

public class LowerDeliveryAdapter extends BaseQuickAdapter<SubordinatePickGoodsRecordList.ResultBean.SubordinatePickGoodsRecordListBean, BaseViewHolder> {
    public LowerDeliveryAdapter() {
        super(R.layout.item_examine);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubordinatePickGoodsRecordList.ResultBean.SubordinatePickGoodsRecordListBean item) {
        helper.setText(R.id.examine_time, StringUtil.getDatewithoutss(item.getCreateDate()));
        TextView text_state = helper.getView(R.id.examine_state);
        // The labels are joined by string concatenation, so a null name or level shows as the text
        // "null" after its label.
        helper.setText(R.id.content_one, "下单人: " + item.getName());
        helper.setText(R.id.content_two, "级别: " + item.getPlaceOrderUserLevel());
    }
}
