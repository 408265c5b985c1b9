/*
 * Binds refund progress entries to timeline rows. Each row shows an entry's operation text and its
 * time formatted to the minute. The connector lines above and below each dot are hidden at the
 * list's ends, so the timeline starts at the first row and stops at the last.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.RefundDetail;

public class RefundDetailsAdapter extends BaseQuickAdapter<RefundDetail.ResultBean.ReturnDetailBean.RefundDetailListBean, BaseViewHolder> {

    public RefundDetailsAdapter() {
        super(R.layout.item_refund_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetail.ResultBean.ReturnDetailBean.RefundDetailListBean item) {

        try {
            // With one entry, position 0 is also the last row, so both connectors are hidden here.
            // With three entries, row 0 hides only the upper line, row 2 only the lower line, and
            // row 1 shows both.
            if (helper.getAdapterPosition() == 0){
                helper.getView(R.id.view_shang).setVisibility(View.INVISIBLE);
                helper.getView(R.id.view_xia).setVisibility(getData().size() == 1 ? View.INVISIBLE : View.VISIBLE);
            }else if (helper.getAdapterPosition() == getData().size() - 1){
                helper.getView(R.id.view_shang).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_xia).setVisibility(View.INVISIBLE);
            }else{
                helper.getView(R.id.view_shang).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_xia).setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}

        helper.setText(R.id.tv_content,item.getOperationContent());
        helper.setText(R.id.tv_time, TimeUtil.getTimeStringType(item.getOperationDate(),"yyyy-MM-dd HH:mm"));
    }
}
