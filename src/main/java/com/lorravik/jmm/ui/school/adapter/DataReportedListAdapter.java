/*
 * Shows each data-report record as one line: its creation date followed by what was reported, OPP
 * results for type "1" or PK camp results for type "2".
 */
package com.lorravik.jmm.ui.school.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.bean.DataReportRecordList;

public class DataReportedListAdapter extends BaseQuickAdapter<DataReportRecordList.ResultBean.DataReportRecordListBean, BaseViewHolder> {
    public DataReportedListAdapter() {
        super(R.layout.item_integraldeductpath);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataReportRecordList.ResultBean.DataReportRecordListBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        // setTextSize(float) uses sp units, so this text is 12sp.
        tv_name.setTextSize(12);
        // Other types leave the text unchanged from the layout or from an earlier bind of a
        // recycled row; a null type throws.
        if (item.getType().equals("1")){
        tv_name.setText(StringUtil.getStrTimeNYR(item.getCreate_date())+"上报OPP业绩");
        }else if (item.getType().equals("2")){
            tv_name.setText(StringUtil.getStrTimeNYR(item.getCreate_date())+"上报PK营业绩");
        }
    }
}
