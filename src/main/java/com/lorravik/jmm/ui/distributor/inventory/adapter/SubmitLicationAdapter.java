/*
 * Lists goods rows that show name, price, quantity and cover image. Tapping a row opens
 * GoodsDetailActivity for that entry's gi_id, and ButtonUtils filters out fast repeat taps.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.GoodsDetailActivity;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;

public class SubmitLicationAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {
    public SubmitLicationAdapter() {
        super(R.layout.item_submit_lication);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        helper.setText(R.id.good_name, item.getGi_name());
        helper.setText(R.id.good_price, "￥" + item.getPrice());
        helper.setText(R.id.tv_number, "X" + item.getNumber());
        ImageLoaderUtils.loadUrl(mContext, item.getPic_cover(), (RoundedImageView) helper.getView(R.id.good_pic));
        // The listener belongs to the whole adapter, so each bind replaces it, and the item
        // captured here comes from the latest bind, not the tapped row.
        setOnItemClickListener((adapter, view, position) -> {
            if (!ButtonUtils.isFastDoubleClick(position)) {
                // The listener is shared by all rows, so look up the row that was tapped
                GoodsListBean clickedItem = getItem(position);
                // getItem gives null for a position outside the data, and the code then falls back
                // to the last bound item.
                if (clickedItem == null) {
                    clickedItem = item;
                }
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("goodsIntegralId", clickedItem.getGi_id());
                mContext.startActivity(intent);
            }
        });
    }
}
