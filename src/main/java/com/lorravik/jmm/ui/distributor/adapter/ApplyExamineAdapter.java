/*
 * Binds each certification application to a row showing its submission time, a coloured status
 * label, the requested level and the applicant's real name. The status code decides both the text
 * and its colour.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.leagueAudit;

public class ApplyExamineAdapter extends BaseQuickAdapter<leagueAudit.ResultBean.CertificationListBean, BaseViewHolder> {


    public ApplyExamineAdapter() {
        super(R.layout.item_examine);

    }

    @Override
    protected void convert(BaseViewHolder helper, leagueAudit.ResultBean.CertificationListBean item) {
        helper.setText(R.id.examine_time, StringUtil.getDatewithoutss(item.getCreateDate()));
        TextView statusTv = helper.getView(R.id.examine_state);
        // Stays empty for any code other than 1, 2 or 3. In that case the row shows no status text
        // and the text colour is left as it was.
        String status = "";
        // Code 1 is pending in grey, 2 is failed in red, and 3 is approved in the main colour. The
        // leading dot is part of the text.
        if (item.getCertificationStatus().equals("1")) {
            statusTv.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            status = "▪待审核";
        } else if (item.getCertificationStatus().equals("2")) {
            statusTv.setTextColor(mContext.getResources().getColor(R.color.holo_red_light));
            status = "▪审核失败";
        } else if (item.getCertificationStatus().equals("3")) {
            statusTv.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            status = "▪审核通过";
        }
        helper.setText(R.id.examine_state, status);


        // Both lines prefix the raw bean value with a fixed Chinese caption.
        helper.setText(R.id.content_one, "申请级别: " + item.getLevelName());
        helper.setText(R.id.content_two, "真实姓名: " + item.getRealName());
    }
}
