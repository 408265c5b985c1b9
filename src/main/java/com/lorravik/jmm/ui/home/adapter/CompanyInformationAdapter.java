/*
 * Shows each company information entry as one row of item_company_information. The row's
 * SelectItem widget, found by id item_1, takes the entry's name as its label, and nothing else
 * from the entry is bound.
 */
package com.lorravik.jmm.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.widget.SelectItem;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.CompanyInfoList;

public class CompanyInformationAdapter extends BaseQuickAdapter<CompanyInfoList.ResultBean.CisBean, BaseViewHolder> {
    public CompanyInformationAdapter() {
        super(R.layout.item_company_information);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfoList.ResultBean.CisBean item) {
        SelectItem selectItem = helper.getView(R.id.item_1);
        selectItem.setLabel(item.getCiName());

    }
}
