/*
 * Shows the goods of one category as rows with picture, name and lowest price. The row flagged as
 * last also shows a footer text that opens TypeGoodListActivity for the category whose id and name
 * were given at construction.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.TypeGoodListActivity;
import com.lorravik.jmm.ui.newApp.home.mode.NGoodsInfo;

import java.util.List;

public class NGoodsAdapter extends BaseQuickAdapter<NGoodsInfo, BaseViewHolder> {

    private String typeName;
    private long typeId;

    public NGoodsAdapter(long typeId, String typeName, List<NGoodsInfo> lists) {
        super(R.layout.item_new_goods_layout, lists);
        // The id and name stay fixed for the adapter's lifetime and are used only by the footer
        // click.
        this.typeId = typeId;
        this.typeName = typeName;
    }

    @Override
    protected void convert(BaseViewHolder helper, NGoodsInfo item) {
        ImageView goodsImg = helper.getView(R.id.goodsImg);//商品图片
        TextView goodsName = helper.getView(R.id.goodsName);//商品名称
        TextView goodsPrice = helper.getView(R.id.goodsPrice);//最低单价
        TextView fooderText = helper.getView(R.id.fooderText);
        // Visibility is set in both branches because a recycled row may still carry the footer
        // from an earlier last item.
        if (item.isLastItem()) {
            fooderText.setVisibility(View.VISIBLE);
        } else {
            fooderText.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(item.getGoodsPic())
                .into(goodsImg);
        goodsName.setText(item.getGoodsName());
        // The formatted minimum price sits between a ¥ sign and a trailing 起.
        goodsPrice.setText("¥" + StringUtil.getIsInteger(item.getPocpMinPrice()) + "起");

        // The listener is attached on every row, but only a visible footer can be tapped; the id
        // is passed on as a string.
        fooderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TypeGoodListActivity.startThisActivity(mContext, typeName, typeId + "");
            }
        });
    }
}
