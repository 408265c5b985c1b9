/*
 * Binds each allocation record to a row showing its creation time, the exchanged goods, the gained
 * goods, and the remaining offset amount with two decimals. One shared date formatter serves every
 * row.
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
public class AllocatRecordAdapter extends BaseQuickAdapter<AllocatRecordInfo.AllocatingRecordBean, BaseViewHolder> {

    /**
     * Created once in the constructor and reused for all rows, giving minute precision in the
     * default locale.
     */
    private SimpleDateFormat sdf;

    public AllocatRecordAdapter(){
        super(R.layout.item_diao_huo_ji_ru);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    @Override
    protected void convert(BaseViewHolder helper, AllocatRecordInfo.AllocatingRecordBean item) {

        TextView applyTime = helper.getView(R.id.applyTime);
        TextView diaoHuanShangPin = helper.getView(R.id.diaoHuanShangPin);
        TextView huoQuShangPin = helper.getView(R.id.huoQuShangPin);
        TextView diHuoQun = helper.getView(R.id.diHuoQun);

        applyTime.setText(sdf.format(new Date(item.getCreate_date())));
        diaoHuanShangPin.setText(item.getExchange_content());
        huoQuShangPin.setText(item.getGain_content());

        // The amount goes through Double.valueOf and is printed after a ¥ sign with two decimals.
        // For example, 12.5 shows as ¥12.50.
        diHuoQun.setText(String.format(Locale.getDefault(), "¥%.2f", Double.valueOf(item.getAfter_counteract_cargo_price())));
    }
}
