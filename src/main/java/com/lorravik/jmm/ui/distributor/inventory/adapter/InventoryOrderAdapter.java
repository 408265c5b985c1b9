/*
 * Binds gift-pack purchase orders to item_inventory_order rows, each holding a nested list of the
 * order's goods plus a review status. The outer adapter's item-click listener is handed to each
 * nested adapter. The btn_right child click is registered so the host receives it through the
 * outer adapter's child-click callback.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.adapter.PackageTypeItemAdapter;
import com.lorravik.jmm.ui.distributor.bean.ComboOrderList;

/**
 * 库存中购买礼包适配器
 */
public class InventoryOrderAdapter extends BaseQuickAdapter<ComboOrderList.ResultBean.OrderListBean, BaseViewHolder> {

    public InventoryOrderAdapter() {
        super(R.layout.item_inventory_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComboOrderList.ResultBean.OrderListBean item) {
        helper.setText(R.id.tv_time, TimeUtil.getTimeStringType(item.getCo_create_date(), "yyyy-MM-dd"));
        RecyclerView recyclerView = helper.getView(R.id.item_recycler);
        // Vertical scrolling is turned off so the nested list does not scroll by itself, and the
        // outer list handles the gesture.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁用滑动
            }
        });
        // A new nested adapter is built on every bind, so a recycled row never shows another
        // order's goods.
        PackageTypeItemAdapter onlyTeamAdapter = new PackageTypeItemAdapter(item.getGoodsList());
        // The listener is read at bind time, so it must be set on this adapter before rows are
        // bound. Rows bound earlier keep whatever listener was set then.
        onlyTeamAdapter.setOnItemClickListener(getOnItemClickListener());
        recyclerView.setAdapter(onlyTeamAdapter);
        // Only status "0" (pending review) shows the bottom bar with btn_right. The other three
        // statuses hide it, and each status gets its own text colour.
        switch (item.getCo_apply_status()) {
            //0待审核1审核通过2审核失败3已取消
            case "0":
                helper.setText(R.id.tv_type, "待审核");
                helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.color_bbbbbb));
                helper.getView(R.id.rl_bottom).setVisibility(View.VISIBLE);
                break;
            case "1":
                helper.setText(R.id.tv_type, "审核通过");
                helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.mainColor));
                helper.getView(R.id.rl_bottom).setVisibility(View.GONE);
                break;
            case "2":
                helper.setText(R.id.tv_type, "审核失败");
                helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.red_FF7373));
                helper.getView(R.id.rl_bottom).setVisibility(View.GONE);
                break;
            case "3":
                helper.setText(R.id.tv_type, "已取消");
                helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.color_666666));
                helper.getView(R.id.rl_bottom).setVisibility(View.GONE);
                break;
        }

        // Hides the divider under the last row only. With three orders, position 2 hides it, while
        // positions 0 and 1 show it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.btn_right);
    }
}
