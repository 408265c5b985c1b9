/*
 * Binds order goods rows showing name, quantity and price.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.DeliveryGoodsBean;

public class IntegralDetailGoodsAdapter extends BaseQuickAdapter<DeliveryGoodsBean.ResultBean.OrderBean.GoodsListBean, BaseViewHolder> {

    public IntegralDetailGoodsAdapter() {
        super(R.layout.item_integraldetailgoods);
    }


    @Override
    protected void convert(BaseViewHolder helper, DeliveryGoodsBean.ResultBean.OrderBean.GoodsListBean item) {
        TextView good_name = helper.getView(R.id.good_name);
        TextView good_count = helper.getView(R.id.good_count);
        TextView good_price = helper.getView(R.id.good_price);
        good_name.setText(item.getGoodsName());
        // Quantity is prefixed with "x", so a count of 3 shows "x3".
        good_count.setText("x" + item.getGoodsCount());
        // The price text is shown exactly as the bean holds it, with no formatting.
        good_price.setText(item.getGoodsPrice());
    }
}
