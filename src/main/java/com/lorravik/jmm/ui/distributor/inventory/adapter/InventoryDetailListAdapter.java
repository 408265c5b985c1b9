/*
 * Binds stock-movement records to item_inventory_detail_list rows. Each row can show who the
 * movement concerns, then labels the movement by its detail_type code and writes the quantity with
 * a sign and the time with a matching caption. The sign shows direction: codes 0, 3, 4 and 7 add
 * to stock, and codes 1, 2, 5 and 6 take from it.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.IntegralInventoryDetailIist;

/**
 * 库存明细列表
 */
public class InventoryDetailListAdapter extends BaseQuickAdapter<IntegralInventoryDetailIist.ResultBean.IntegralInventoryDetailListBean, BaseViewHolder> {

    public InventoryDetailListAdapter() {
        super(R.layout.item_inventory_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralInventoryDetailIist.ResultBean.IntegralInventoryDetailListBean item) {
        // The name line appears only when name, accredit number and level name are all non-blank,
        // and they are joined with slashes, as in "A/1001/L1". If any one is blank, the whole line
        // is hidden rather than shown in part.
        if (!StringUtil.isBlank(item.getU_name()) && !StringUtil.isBlank(item.getU_accredit_number()) &&
                !StringUtil.isBlank(item.getLevel_name())) {
            helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name, item.getU_name() + "/" + item.getU_accredit_number() + "/" + item.getLevel_name());
        } else {
            helper.getView(R.id.tv_name).setVisibility(View.GONE);
        }
        // The codes arrive as strings. Codes 4 and 5 share one label and differ only in caption
        // and sign (in versus out), and so do codes 6 and 7.
        switch (item.getDetail_type()) {
            case "0": //本人进货
                helper.setText(R.id.tv_type, "本人进货");
                // Number "3" with unit "件" renders as "进货数量：+3件". The "+" or "-" is literal text,
                // not part of the number.
                helper.setText(R.id.tv_number, "进货数量：+" + item.getNumber() + item.getGi_units());
                // Every branch formats create_date with the same minute-precision pattern through
                // TimeUtil.getTimeStringType.
                helper.setText(R.id.tv_time, "进货时间：" + TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd HH:mm"));
                break;
            case "1": //本人提货
                helper.setText(R.id.tv_type, "本人提货");
                helper.setText(R.id.tv_number, "提货数量：-" + item.getNumber() + item.getGi_units());
                helper.setText(R.id.tv_time, "提货时间：" + TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd HH:mm"));
                break;
            case "2": //下级提货
                helper.setText(R.id.tv_type, "下级提货");
                helper.setText(R.id.tv_number, "提货数量：-" + item.getNumber() + item.getGi_units());
                helper.setText(R.id.tv_time, "提货时间：" + TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd HH:mm"));
                break;
            case "3": //取消提货单
                helper.setText(R.id.tv_type, "取消提货单");
                helper.setText(R.id.tv_number, "返还数量：+" + item.getNumber() + item.getGi_units());
                helper.setText(R.id.tv_time, "返还时间：" + TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd HH:mm"));
                break;
            case "4": //本人调货
                helper.setText(R.id.tv_type, "本人调货");
                helper.setText(R.id.tv_number, "调入数量：+" + item.getNumber() + item.getGi_units());
                helper.setText(R.id.tv_time, "调入时间：" + TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd HH:mm"));
                break;
            case "5": //本人调货
                helper.setText(R.id.tv_type, "本人调货");
                helper.setText(R.id.tv_number, "调出数量：-" + item.getNumber() + item.getGi_units());
                helper.setText(R.id.tv_time, "调出时间：" + TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd HH:mm"));
                break;
            case "6": //下级调货
                helper.setText(R.id.tv_type, "下级调货");
                helper.setText(R.id.tv_number, "调出数量：-" + item.getNumber() + item.getGi_units());
                helper.setText(R.id.tv_time, "调出时间：" + TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd HH:mm"));
                break;
            case "7": //下级调货
                helper.setText(R.id.tv_type, "下级调货");
                helper.setText(R.id.tv_number, "调入数量：+" + item.getNumber() + item.getGi_units());
                helper.setText(R.id.tv_time, "调入时间：" + TimeUtil.getTimeStringType(item.getCreate_date(), "yyyy-MM-dd HH:mm"));
                break;

        }
    }
}
