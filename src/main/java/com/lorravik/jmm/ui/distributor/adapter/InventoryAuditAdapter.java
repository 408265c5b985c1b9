/*
 * Binds inventory audit applications to rows showing the date, a coloured status, the user and
 * level, the total remitted money, and a failure reason for some statuses.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.AuditInformation;

public class InventoryAuditAdapter extends BaseQuickAdapter<AuditInformation.ResultBean.InventoryAuditInfo, BaseViewHolder> {

    public InventoryAuditAdapter() {
        super(R.layout.item_inventory_audit);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuditInformation.ResultBean.InventoryAuditInfo item) {
        TextView applyDateTV = helper.getView(R.id.applyDate);
        TextView applyStateTV = helper.getView(R.id.applyState);
        TextView userInfoTV = helper.getView(R.id.userInfo);
        TextView moneyNumTV = helper.getView(R.id.moneyNum);
        TextView failReasonTV = helper.getView(R.id.failReason);

        // Appending "" turns the creation date into the string that StringUtil.getDatewithoutss
        // expects, whatever its field type.
        applyDateTV.setText(StringUtil.getDatewithoutss(item.getCo_create_date() + ""));
        // The failure-reason view is shown and filled only for statuses 2 and 3, and hidden for 0
        // and 1. Any other value changes neither view, so a recycled row keeps its earlier text,
        // colour and visibility.
        switch (item.getCo_apply_status()){
            case 0: //待审核
                applyStateTV.setText("待审核");
                applyStateTV.setTextColor(Color.parseColor("#BBBBBB"));
                failReasonTV.setVisibility(View.GONE);
                break;
            case 1: //通过
                applyStateTV.setText("审核通过");
                applyStateTV.setTextColor(Color.parseColor("#A4DA6E"));
                failReasonTV.setVisibility(View.GONE);
                break;
            case 2: //审核失败
                applyStateTV.setText("审核失败");
                failReasonTV.setVisibility(View.VISIBLE);
                applyStateTV.setTextColor(Color.parseColor("#FF7373"));
                failReasonTV.setText(item.getCo_error_cause());
                break;
            case 3: //已取消
                applyStateTV.setText("已取消");
                failReasonTV.setVisibility(View.VISIBLE);
                applyStateTV.setTextColor(Color.parseColor("#666666"));
                failReasonTV.setText(item.getCo_error_cause());
                break;
        }
        userInfoTV.setText(item.getU_name() + "·" +item.getLevel_name());
        // The total is prefixed with a full-width yen sign and printed as the bean returns it.
        moneyNumTV.setText("总计：￥" + item.getCo_remit_money());
    }
}
