/*
 * Renders dealer upgrade records: the creation date without seconds, the level name, and several
 * string-coded fields turned into fixed labels. These are the status, the apply type, the
 * remittance type and the auditor. The refusal block is hidden on each bind and shown again only
 * when the status is "2".
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.UpgradeRecordList;

public class UpgradeRecordAdapter extends BaseQuickAdapter<UpgradeRecordList.ResultBean.DealerUpgradeRecordListBean, BaseViewHolder> {

    public UpgradeRecordAdapter() {
        super(R.layout.item_upgrade_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeRecordList.ResultBean.DealerUpgradeRecordListBean item) {
        LinearLayout layout_jujue = helper.getView(R.id.layout_jujue);
        // Reset to GONE on each bind because views are recycled; otherwise a row shown after a
        // rejected record would keep the refusal block visible.
        layout_jujue.setVisibility(View.GONE);
        helper.setText(R.id.tv_1, StringUtil.getDatewithoutss(item.getCreate_date()));
        helper.setText(R.id.tv_2, item.getLevelName());
        // The status "0" shows pending review, "1" approved, and "2" rejected plus the refusal
        // reason; other codes set no text on tv_3.
        if (item.getStatus().equals("0")) {
            helper.setText(R.id.tv_3, "待审核");
        } else if (item.getStatus().equals("1")) {
            helper.setText(R.id.tv_3, "已通过");
        } else if (item.getStatus().equals("2")) {
            helper.setText(R.id.tv_3, "已拒绝");
            layout_jujue.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_6, item.getRefuse_reason());
        }
        // Apply type codes "0" through "6" each pick one fixed label for tv_4; other codes set no
        // text.
        if (item.getApplyType().equals("0")) {
            helper.setText(R.id.tv_4, "本人申请升级");
        } else if (item.getApplyType().equals("1")) {
            helper.setText(R.id.tv_4, "借力升级申请");
        } else if (item.getApplyType().equals("2")) {
            helper.setText(R.id.tv_4, "预定一级批发商");
        } else if (item.getApplyType().equals("3")) {
            helper.setText(R.id.tv_4, "缴纳保证金");
        } else if (item.getApplyType().equals("4")) {
            helper.setText(R.id.tv_4, "管理员手动升级");
        } else if (item.getApplyType().equals("5")) {
            helper.setText(R.id.tv_4, "管理员手动降级");
        } else if (item.getApplyType().equals("6")) {
            helper.setText(R.id.tv_4, "加入酵妈妈");
        }
        // Remittance codes "0" through "5" pick a payment-method label for tv_7, so for example
        // "2" shows "银行转账".
        if (item.getRemit_type().equals("0")) {
            helper.setText(R.id.tv_7, "微信");
        } else if (item.getRemit_type().equals("1")) {
            helper.setText(R.id.tv_7, "支付宝");
        } else if (item.getRemit_type().equals("2")) {
            helper.setText(R.id.tv_7, "银行转账");
        } else if (item.getRemit_type().equals("3")) {
            helper.setText(R.id.tv_7, "壹钱包");
        } else if (item.getRemit_type().equals("4")) {
            helper.setText(R.id.tv_7, "ATM");
        } else if (item.getRemit_type().equals("5")) {
            helper.setText(R.id.tv_7, "其他");
        }
        // An audit user id of "0" shows a fixed administrator label; any other id shows the
        // auditor's name.
        if (item.getAuditUserId().equals("0")) {
            helper.setText(R.id.tv_5, "酵妈妈管理员");
        } else {
            helper.setText(R.id.tv_5, item.getAuditUserName());
        }
    }
}
