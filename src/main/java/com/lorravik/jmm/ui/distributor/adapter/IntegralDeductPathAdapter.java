/*
 * Binds each deduction step to one line of text built from the user name, the deducted points and
 * the level name, ending with a points-kind label.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.DeliveryGoodsBean;

public class IntegralDeductPathAdapter extends BaseQuickAdapter<DeliveryGoodsBean.ResultBean.OrderBean.DeductPathBean, BaseViewHolder> {

    public IntegralDeductPathAdapter() {
        super(R.layout.item_integraldeductpath);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryGoodsBean.ResultBean.OrderBean.DeductPathBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        // lockOrCan equal to "lock" picks the locked-points label, and any other value picks the
        // available-points label.
        if (item.getLockOrCan().equals("lock"))
            tv_name.setText(item.getU_name() + "减少" + StringUtil.getIsInteger(item.getDeductIntegral()) + item.getLevelName() + "锁定积分");
        else
            tv_name.setText(item.getU_name() + "减少" + StringUtil.getIsInteger(item.getDeductIntegral()) + item.getLevelName() + "可用积分");

        // This runs after the branch above and replaces its text, so a reservation of "lock" wins
        // over either lockOrCan label.
        if (item.getReservation().equals("lock")){
            tv_name.setText(item.getU_name() + "减少" + StringUtil.getIsInteger(item.getDeductIntegral()) + item.getLevelName() + "预约积分");
        }

    }
}
