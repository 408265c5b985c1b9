/*
 * Shows the values of one product specification as chips, drawing the value whose id matches the
 * stored selection in the highlight color and border and all others in black. The selection id is
 * set by the owning code, and a notifyDataSetChanged call is needed for the highlight to move.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.shopping.bean.GoodsDetailV2;

public class NewCommodityDetailsColourAdapter extends BaseQuickAdapter<GoodsDetailV2.ResultBean.SpecificationListBean.SpecificationValueBean, BaseViewHolder> {
    public String getId() {
        // A null id becomes the empty string, so the equals check in convert always has a non-null
        // receiver.
        return id == null ? "" : id;
    }

    /**
     * Returns this so a caller can chain the call; it only stores the id, and rows are not redrawn
     * until the adapter is notified.
     */
    public NewCommodityDetailsColourAdapter setId(String id) {
        this.id = id;
        return this;
    }

    private String id;
    public NewCommodityDetailsColourAdapter() {
        super(R.layout.item_new_commodity_details_colour);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailV2.ResultBean.SpecificationListBean.SpecificationValueBean item) {

        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getCpContent());
        // If the item's id is null, equals returns false and the chip is drawn as unselected.
        if (getId().equals(item.getCpId())){
            tvContent.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
            tvContent.setBackgroundResource(R.drawable.button_biankuang_yes);
        }else{
            tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
            tvContent.setBackgroundResource(R.drawable.button_biankuang_no);
        }

    }
}
