/*
 * Binds each second-level category to a row with a cover image and a horizontal nested list of its
 * goods. Tapping the cover opens TypeGoodListActivity for that category, and tapping a good opens
 * NewCommodityDetailsActivity with the good's id. Each bind builds a new NGoodsAdapter for the
 * row's goods and marks the last good so that adapter can treat it differently.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.TypeGoodListActivity;
import com.lorravik.jmm.ui.newApp.home.mode.NGoodsInfo;
import com.lorravik.jmm.ui.newApp.home.mode.SecondCategoryInfo;
import com.lorravik.jmm.ui.newApp.my.activity.NewCommodityDetailsActivity;

import java.util.List;

@Deprecated
public class CategoryModelAdapter extends BaseQuickAdapter<SecondCategoryInfo, BaseViewHolder> {

    public CategoryModelAdapter() {
        super(R.layout.item_category_model);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCategoryInfo item) {

        ImageView coverImg = helper.getView(R.id.coverImg);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // Clearing first cancels any image load still pending from an earlier bind of this
        // recycled row before the new URL is loaded.
        Glide.clear(coverImg);
        Glide.with(mContext).load(item.getCategoryUrl()).into(coverImg);
        coverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TypeGoodListActivity.startThisActivity(mContext,item.getCategoryName(),item.getCategoryId()+"");
            }
        });

        List<NGoodsInfo> goodsList = item.getGoodsList();
        // When the goods list is null, the nested RecyclerView's adapter is cleared.
        if (goodsList != null){
            // The last-item flag is set on the goods objects themselves, so it stays set on later
            // binds of the same category.
            if (goodsList.size()>0)
            goodsList.get(goodsList.size() - 1).setLastItem(true);

            // NGoodsAdapter gets the category id and name along with the goods list.
            NGoodsAdapter adapter = new NGoodsAdapter(item.getCategoryId(), item.getCategoryName(),goodsList);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter qAdapter, View view, int position) {
                    NGoodsInfo goodsInfo = (NGoodsInfo) qAdapter.getData().get(position);
                    if (!StringUtil.isBlank(goodsInfo.getGoodsId()+""))
                        NewCommodityDetailsActivity.startThisActivity(mContext, goodsInfo.getGoodsId()+"");
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            // Recycled rows keep their decorations, so the divider is added only when none is
            // present; otherwise each rebind would stack another divider.
            if (recyclerView.getItemDecorationCount() == 0 || recyclerView.getItemDecorationAt(0) == null) {
                // 中间的分割线
                DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.shape_vertical_divider));
                recyclerView.addItemDecoration(decoration);
            }
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
