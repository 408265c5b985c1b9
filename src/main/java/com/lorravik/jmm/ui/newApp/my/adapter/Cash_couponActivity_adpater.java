/*
 * Binds each voucher in a quick adapter to the voucher_itme row, showing its amount, a
 * minimum-spend line and its validity range.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.SelectUserVoucherList;

public class Cash_couponActivity_adpater extends BaseQuickAdapter<SelectUserVoucherList.ResultBean, BaseViewHolder> {
    public Cash_couponActivity_adpater() {
        super(R.layout.voucher_itme);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectUserVoucherList.ResultBean item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView time = helper.getView(R.id.time);
        CheckBox aBoolean = helper.getView(R.id.but);

        // The selection CheckBox in the layout is hidden, so this list only displays vouchers and
        // takes no choice.
        aBoolean.setVisibility(View.GONE);

        tv1.setText(item.getVoucherAmount()+"");
        // The minimum spend is wrapped in a label; for example, usable 100 gives 满100元可用.
        tv2.setText("满"+item.getUsable()+"元可用");
        // Start and end times are turned into strings, formatted as yyyy.MM.dd and joined by a
        // hyphen.
        time.setText(TimeUtil.getTimeStringType(item.getEffectiveStartTime()+"","yyyy.MM.dd")+"-"+TimeUtil.getTimeStringType(item.getEffectiveEndTime()+"","yyyy.MM.dd"));

    }
}
