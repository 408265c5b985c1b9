/*
 * Fills one upgrade-record row. It shows the creation date with seconds stripped and the level
 * name, then turns three integer codes (status, apply type, remit type) into fixed Chinese labels,
 * and shows the reviewer. The rejection block is hidden at the start of every bind and shown again
 * only for status 2, which also fills in the refusal reason.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.UpgradeRecordInfo;

/**
 * 类描述：升级记录适配器
 */
public class UpgradeRecordListAdapter extends BaseQuickAdapter<UpgradeRecordInfo, BaseViewHolder> {
    public UpgradeRecordListAdapter() {
        // Each row is inflated from item_upgrade_record, and the base adapter passes every item to
        // convert in turn.
        super(R.layout.item_upgrade_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeRecordInfo item) {
        // Rows are recycled, so the rejection block is hidden here first. Without this, a row that
        // once showed a rejected record would keep showing that reason for a pending or approved
        // one.
        LinearLayout jujue = helper.getView(R.id.layout_jujue);
        jujue.setVisibility(View.GONE);
        // Appending "" turns the date value into a String before it is formatted.
        helper.setText(R.id.tv_1, StringUtil.getDatewithoutss(item.getAur_create_date() + ""));
        helper.setText(R.id.tv_2, item.getLevel_name());
        // Only codes 0, 1 and 2 set tv_3. Any other code leaves whatever text a recycled row last
        // held.
        switch (item.getAur_status()) {
            case 0:
                helper.setText(R.id.tv_3, "待审核");
                break;
            case 1:
                helper.setText(R.id.tv_3, "已通过");
                break;
            case 2:
                helper.setText(R.id.tv_3, "已拒绝");
                jujue.setVisibility(View.VISIBLE);
                // A null refusal reason is printed as the text "null", because string
                // concatenation turns null into that word.
                helper.setText(R.id.tv_6, item.getAur_refuse_reason() + "");
                break;
        }

        // Apply types 0 to 6 each map to a label. An unknown code leaves tv_4 unchanged.
        switch (item.getAur_apply_type()) {
            case 0:
                helper.setText(R.id.tv_4, "本人申请升级");
                break;
            case 1:
                helper.setText(R.id.tv_4, "借力升级申请");
                break;
            case 2:
                helper.setText(R.id.tv_4, "预定一级批发商");
                break;
            case 3:
                helper.setText(R.id.tv_4, "缴纳保证金");
                break;
            case 4:
                helper.setText(R.id.tv_4, "管理员手动升级");
                break;
            case 5:
                helper.setText(R.id.tv_4, "管理员手动降级");
                break;
            case 6:
                helper.setText(R.id.tv_4, "加入酵妈妈");
                break;

        }
//        0：微信  1：支付宝  2：银行转账  3：壹钱包  4：atm  5：其他
        switch (item.getAur_remit_type()) {
            case 0:
                helper.setText(R.id.tv_7, "微信");
                break;
            case 1:
                helper.setText(R.id.tv_7, "支付宝");
                break;
            case 2:
                helper.setText(R.id.tv_7, "银行转账");
                break;
            case 3:
                helper.setText(R.id.tv_7, "壹钱包");
                break;
            case 4:
                helper.setText(R.id.tv_7, "ATM");
                break;
            case 5:
                helper.setText(R.id.tv_7, "其他");
                break;
        }

        //审核员
        if (item.getAur_audit_user_id() == 0) {
            helper.setText(R.id.tv_5, "酵妈妈管理员");
        } else {
            helper.setText(R.id.tv_5, item.getU_name());
        }


    }
}
