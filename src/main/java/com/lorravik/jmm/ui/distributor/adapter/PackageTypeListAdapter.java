/*
 * Lists packages. Each row holds a nested vertical RecyclerView that does not scroll and is backed
 * by a new PackageTypeItemAdapter over that package's goods. The row also shows the package name
 * and a total, which is the sum of number times price over those goods. The outer adapter's item
 * click listener is passed on to each nested adapter.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.ComboList;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;

import java.util.List;

public class PackageTypeListAdapter extends BaseQuickAdapter<ComboList.ResultBean.ComboListBean, BaseViewHolder> {

    public PackageTypeListAdapter() {
        super(R.layout.item_package_type_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComboList.ResultBean.ComboListBean item) {
        //获取套餐信息
        RecyclerView view =  helper.getView(R.id.item_recycler);
        // Vertical scrolling is turned off on the nested list, so vertical drags scroll the outer
        // list instead.
        view.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A fresh nested adapter is built on each bind, so a recycled row never shows the goods of
        // a package it displayed before.
        PackageTypeItemAdapter adapter = new PackageTypeItemAdapter(item.getGoodsList());
        // The outer listener is read at bind time, so a listener set later only reaches nested
        // adapters once their rows bind again.
        adapter.setOnItemClickListener(getOnItemClickListener());
        view.setAdapter(adapter);
        helper.addOnClickListener(R.id.item_recycler);
        helper.setText(R.id.tv_package_name,item.getCombo_name()).setText(R.id.tv_package_money, "￥ "+ StringUtil.getIsInteger(getPrice(item.getGoodsList())));
    }


    /**
     * Goods whose number or price is null or does not parse are skipped. For example ("2","10.5")
     * plus ("x","3") gives 21.0, and an empty list gives 0.0.
     */
    private double getPrice(List<GoodsListBean> goodsList) {
        double totalPrice = 0.00;
        for (GoodsListBean goodsListBean : goodsList) {
            try {
                double number = Double.parseDouble(goodsListBean.getNumber());
                double price = Double.parseDouble(goodsListBean.getPrice());
                double v = number * price;
                totalPrice += v;
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return totalPrice;
    }
}
