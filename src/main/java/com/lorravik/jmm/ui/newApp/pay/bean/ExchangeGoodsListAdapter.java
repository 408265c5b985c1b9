/*
 * Shows trade-in products with their activity price, a struck original price and a check mark per
 * row. The selection is a list of product ids: isId toggles an id in it, and convert draws a row's
 * check as on when its productId is in the list. Taps on the check reach the caller through the
 * adapter's child-click listener, registered by addOnClickListener.
 */
package com.lorravik.jmm.ui.newApp.pay.bean;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;

import java.util.ArrayList;

public class ExchangeGoodsListAdapter extends BaseQuickAdapter<GetProductInfoByActivityId.ResultBean.GiftListBean, BaseViewHolder> {
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public ExchangeGoodsListAdapter setList(ArrayList<String> list) {
        this.list = list;
        return this;
    }

    /**
     * Toggles membership: an id that is present is removed and an absent one is added, so these
     * calls never create duplicates. For example, [a] with isId(a) becomes [], and then isId(b)
     * gives [b]. The row must be redrawn for the check to change.
     */
    public void isId(String id) {
        if (getList().contains(id)) {
            getList().remove(id);
        }else {
            getList().add(id);
        }
    }


    public ExchangeGoodsListAdapter() {
        super(R.layout.item_exchange_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetProductInfoByActivityId.ResultBean.GiftListBean item) {
        ImageLoaderUtils.loadUrl(mContext,item.getProductUrl(), (ImageView) helper.getView(R.id.good_pic));
        helper.setText(R.id.item_name, item.getCommodityTitle());
        helper.setText(R.id.tv_content,item.getProductSpecificationParameterName());
        helper.setText(R.id.tv_money,"￥"+ StringUtil.getIsInteger(item.getActivityPrice()));
        helper.setText(R.id.tv_original_price,"￥"+StringUtil.getIsInteger(item.getPocpPrice()));
        TextView tv = helper.getView(R.id.tv_original_price);
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.addOnClickListener(R.id.choose_all);

        // Both branches set the background, so a recycled row never keeps the previous row's check
        // state.
        if (getList().contains(item.getProductId())) {
            helper.setBackgroundRes(R.id.choose_all, R.drawable.check_new_on);
        } else {
            helper.setBackgroundRes(R.id.choose_all, R.drawable.check_new_off);
        }
    }
}
