/*
 * Shows each category as an image with its name drawn in a custom font taken from the app's
 * assets.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.mode.NewGetCategoryList;

public class NewHomeImageAdapter extends BaseQuickAdapter<NewGetCategoryList.ResultBean.CategoryListBean, BaseViewHolder> {
    public NewHomeImageAdapter() {
        super(R.layout.item_new_home_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGetCategoryList.ResultBean.CategoryListBean item) {
        ImageView imageView = helper.getView(R.id.image_pic);
        ImageLoaderUtils.loadUrl(mContext,item.getPicture(),imageView);
        helper.setText(R.id.tv_name,item.getCategoryName());
        TextView textView = helper.getView(R.id.tv_name);
        // The font file is read from assets each time a row is bound; createFromAsset throws a
        // RuntimeException if the file cannot be found.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fangzhengzhengzhonghei.TTF");
        textView.setTypeface(tf);
    }
}
