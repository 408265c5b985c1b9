/*
 * Lists the specification groups of a product, with each group row showing its name above a
 * flow-wrapped, non-scrolling set of value chips from a nested colour adapter. The chosen value is
 * stored on the group item itself with setBean, so it survives rebinding and seeds the nested
 * adapter's highlighted id. Tapping a chip records the choice, redraws that group's chips, and
 * reports the group, its row position and the value through the optional setOnStateIdentification
 * callback.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.CallKitUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.shopping.bean.GoodsDetailV2;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;

public class NewCommodityDetailsPopupWindowAdapter extends BaseQuickAdapter<GoodsDetailV2.ResultBean.SpecificationListBean, BaseViewHolder> {

    public NewCommodityDetailsPopupWindowAdapter() {
        super(R.layout.item_new_commodity_details_popup);
    }

    /**
     * Optional listener; when it is null, chip taps still update the selection but nothing is
     * reported outward.
     */
    private setOnStateIdentification setOnStateIdentification;

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsDetailV2.ResultBean.SpecificationListBean item) {
        helper.setText(R.id.tv_content, item.getSpecificationName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Each bind creates a new nested adapter, so no chip state carries over from the group
        // previously shown in a recycled row.
        final NewCommodityDetailsColourAdapter newCommodityDetailsColourAdapter = new NewCommodityDetailsColourAdapter();

        // Item decorations accumulate on a RecyclerView, so the tag marks a recycled list that
        // already has its spacing and stops the gap from being added again on every bind.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(CallKitUtils.dp2px(5,mContext)));
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        // Turning off vertical scrolling lets the chip list grow to its full height inside the
        // outer list rather than scrolling on its own.
        FlowLayoutManager layoutManager = new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(newCommodityDetailsColourAdapter);
        newCommodityDetailsColourAdapter.setNewData(item.getSpecificationValue());
        // Restores the highlight from the value previously stored on the group; with no stored
        // value the empty id leaves every chip unselected.
        if (item.getBean() != null){
            newCommodityDetailsColourAdapter.setId(item.getBean().getCpId());
        }else{
            newCommodityDetailsColourAdapter.setId("");
        }

        newCommodityDetailsColourAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                GoodsDetailV2.ResultBean.SpecificationListBean.SpecificationValueBean specificationValueBean = (GoodsDetailV2.ResultBean.SpecificationListBean.SpecificationValueBean) adapter.getData().get(position);
                // Writing the choice back to the group item keeps it when this row is rebound,
                // because the next bind reads it through getBean.
                item.setBean(specificationValueBean);
                newCommodityDetailsColourAdapter.setId(specificationValueBean.getCpId());
                newCommodityDetailsColourAdapter.notifyDataSetChanged();
                if (setOnStateIdentification != null){
                    // The position is read at click time with getAdapterPosition, so it reflects
                    // the row's current place in the outer list.
                    setOnStateIdentification.OnState(item, helper.getAdapterPosition(),specificationValueBean);
                }
            }
        });

    }


    public com.lorravik.jmm.ui.newApp.my.adapter.NewCommodityDetailsPopupWindowAdapter.setOnStateIdentification getSetOnStateIdentification() {
        return setOnStateIdentification;
    }

    public com.lorravik.jmm.ui.newApp.my.adapter.NewCommodityDetailsPopupWindowAdapter setSetOnStateIdentification(com.lorravik.jmm.ui.newApp.my.adapter.NewCommodityDetailsPopupWindowAdapter.setOnStateIdentification setOnStateIdentification) {
        this.setOnStateIdentification = setOnStateIdentification;
        return this;
    }

    /**
     * Callback fired after a chip is chosen, receiving the group, its outer adapter position and
     * the chosen value.
     */
    public  interface setOnStateIdentification{

        void OnState(GoodsDetailV2.ResultBean.SpecificationListBean item, int position, GoodsDetailV2.ResultBean.SpecificationListBean.SpecificationValueBean valueBean);

    }


}
