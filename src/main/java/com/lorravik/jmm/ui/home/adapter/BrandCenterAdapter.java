/*
 * Binds each product category entry to a row of item_brand_center. The row shows the entry's
 * background picture in its image view and the entry's name as its title. BaseQuickAdapter calls
 * convert once for every row it binds.
 */
package com.lorravik.jmm.ui.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.ProductIntroduCecategoryList;

public class BrandCenterAdapter extends BaseQuickAdapter<ProductIntroduCecategoryList.ResultBean.ProductIntroduCecategoryListBean, BaseViewHolder> {
    public BrandCenterAdapter() {
        super(R.layout.item_brand_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductIntroduCecategoryList.ResultBean.ProductIntroduCecategoryListBean item) {
        ImageLoaderUtils.loadUrl(mContext, item.getPic_background_pic(), (ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.tv_title, item.getPic_name());
    }
}
