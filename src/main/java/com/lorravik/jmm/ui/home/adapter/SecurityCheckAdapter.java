/*
 * Lists anti-fake search records, showing only each record's search time, formatted by
 * StringUtil.getStrTime, in tv_time. Nothing else from the record is bound.
 */
package com.lorravik.jmm.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.AntiFakeSearch;

public class SecurityCheckAdapter extends BaseQuickAdapter<AntiFakeSearch.ResultBean.SearchBean.SearchListBean, BaseViewHolder> {
    public SecurityCheckAdapter() {
        super(R.layout.item_security_check_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, AntiFakeSearch.ResultBean.SearchBean.SearchListBean item) {
        helper.setText(R.id.tv_time, StringUtil.getStrTime(item.getSearchDate()));
    }
}
