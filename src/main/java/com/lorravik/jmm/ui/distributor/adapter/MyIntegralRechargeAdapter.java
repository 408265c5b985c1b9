/*
 * Shows each string of the given list unchanged in the tv_1 view of an item_my_integral_recharge
 * row.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;

import java.util.List;

public class MyIntegralRechargeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyIntegralRechargeAdapter(List<String> list) {
        super(R.layout.item_my_integral_recharge, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_1, item);
    }
}
