/*
 * Lists branch-bank search results, writing each branch name into tv_name of an item_opening_bank
 * row. super is called without a list, so the adapter starts empty until data is set.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.SearchBranchBank;

public class OpeningBankAdapter extends BaseQuickAdapter<SearchBranchBank.ResultBean.BranchListBean, BaseViewHolder> {

    public OpeningBankAdapter() {
        super(R.layout.item_opening_bank);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBranchBank.ResultBean.BranchListBean item) {
        helper.setText(R.id.tv_name, item.getBranchname());
    }
}
