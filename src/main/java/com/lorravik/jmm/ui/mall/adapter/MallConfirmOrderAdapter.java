/*
 * Binds one line of the order-confirmation list: name, count, cover image, and either the price
 * for ordinary goods or a recharge-gift label in place of a price.
 */
package com.lorravik.jmm.ui.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.db.MallGoods;

public class MallConfirmOrderAdapter extends BaseQuickAdapter<MallGoods,BaseViewHolder>{
	
	public MallConfirmOrderAdapter() {
		super(R.layout.item_mall_confirm_order);
	}

	@Override
	protected void convert(final BaseViewHolder helper, MallGoods item) {
		helper.setText(R.id.good_name, item.getGoods_name());
		helper.setText(R.id.goods_count, "×"+item.getAdd_count());
		// Only isGifts "0" shows a price; every other value is shown as a recharge gift, which
		// carries no price.
		if (item.getIsGifts().equals("0")){
			helper.setText(R.id.good_money, "￥"+item.getPrice());
		}else {
			helper.setText(R.id.good_money,"充值赠送");
		}
		RoundedImageView good_pic=(RoundedImageView) helper.getView(R.id.good_pic);
		ImageLoaderUtils.loadUrl(mContext,item.getCover_url(),good_pic);
	}

}
