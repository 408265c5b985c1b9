/*
 * Binds each allocation record to a row showing its creation time, the exchanged goods, the gained
 * goods, the auditor's name and number, and a text label for the audit status code. All values
 * come straight from the record bean, and only the status is translated.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.AllocatRecordInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 分销员--调货记入
 */
public class AllocatRecord2Adapter extends BaseQuickAdapter<AllocatRecordInfo.AllocatingRecordBean, BaseViewHolder> {

    /**
     * A single formatter built in the constructor is reused for every row. It gives minute
     * precision in the device's default locale.
     */
    private SimpleDateFormat sdf;

    public AllocatRecord2Adapter(){
        super(R.layout.item_diao_huo_ji_ru2);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    @Override
    protected void convert(BaseViewHolder helper, AllocatRecordInfo.AllocatingRecordBean item) {

        TextView applyTime = helper.getView(R.id.applyTime);
        TextView diaoHuanShangPin = helper.getView(R.id.diaoHuanShangPin);
        TextView huoQuShangPin = helper.getView(R.id.huoQuShangPin);
        TextView audit = helper.getView(R.id.audit);
        TextView auditType = helper.getView(R.id.auditType);

        // create_date goes through the Date constructor and is then formatted with the shared
        // pattern.
        applyTime.setText(sdf.format(new Date(item.getCreate_date())));
        diaoHuanShangPin.setText(item.getExchange_content());
        huoQuShangPin.setText(item.getGain_content());
        // Name and number are joined with a slash in one view.
        audit.setText(item.getU_name() + "/" + item.getU_accredit_number());

        // Status codes 0 to 3 map to pending, approved, rejected and expired. Any other code sets
        // no text on the label.
        if (item.getStatus().equals("0")) {
            auditType.setText("待审核");
        }else if (item.getStatus().equals("1")) {
            auditType.setText("已通过");
        }else if (item.getStatus().equals("2")) {
            auditType.setText("已驳回");
        }else if (item.getStatus().equals("3")) {
            auditType.setText("已过期");
        }
    }
}
