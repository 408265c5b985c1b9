/*
 * Shows orders that can be sent to after-sale, each row holding a nested list of its products
 * built by ApplicationAfterSaleGoodsListAdapter. A tap on a product's after-sale button reaches
 * the nested adapter's child-click listener. That listener passes the product bean to the
 * setOnApplyAfterSales callback given to the constructor.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.GetApplyAfterSaleOtherList;
import com.lorravik.jmm.ui.newApp.my.bean.OrdeDetailsListBean;

public class ApplicationAfterSaleListAdapter extends BaseQuickAdapter<GetApplyAfterSaleOtherList.ResultBean, BaseViewHolder> {

    public ApplicationAfterSaleListAdapter(setOnApplyAfterSales onApplyAfterSales) {
        super(R.layout.item_application_after_sale_list);
        this.setOnApplyAfterSales = onApplyAfterSales;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetApplyAfterSaleOtherList.ResultBean item) {
        helper.setText(R.id.order_time, TimeUtil.getTimeStringType(item.getCoCreateDate(), "yyyy-MM-dd"));
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Vertical scrolling is turned off so the nested list lays out every product inside the
        // outer row and does not scroll on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new inner adapter and listener are created on every bind, so each row's list shows
        // only the current order's products.
        ApplicationAfterSaleGoodsListAdapter adapter = new ApplicationAfterSaleGoodsListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeat taps on the same view id that ButtonUtils judges too fast are dropped
                // before anything else runs.
                if (ButtonUtils.isFastDoubleClick(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_after_sale:
                        if (setOnApplyAfterSales != null) {

                            // The bean is read from the inner adapter handed to this listener, at
                            // the tapped position within that order's product list.
                            OrdeDetailsListBean bean = (OrdeDetailsListBean) adapter.getData().get(position);
                            setOnApplyAfterSales.onApplyAfterSales(bean);
                        }

                        break;
                }
            }
        });

        adapter.setNewData(item.getDetailsOrderList());
    }


    public interface setOnApplyAfterSales {
        void onApplyAfterSales(OrdeDetailsListBean bean);
    }

    private setOnApplyAfterSales setOnApplyAfterSales;

}
