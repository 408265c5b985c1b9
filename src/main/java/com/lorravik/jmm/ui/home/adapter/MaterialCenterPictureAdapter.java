/*
 * Renders a mixed material list in which each item's type picks the row layout: 0 picture, 1
 * article, 2 video. convert casts every item to MaterialListBean, so the list may hold only that
 * class even though it is declared as MultiItemEntity. The view type then decides which fields are
 * bound and how mp_pic is read.
 */
package com.lorravik.jmm.ui.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.MaterialListByCategory;

import java.util.List;

public class MaterialCenterPictureAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MaterialCenterPictureAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match what each bean's getItemType returns, because
        // BaseMultiItemQuickAdapter uses them to pick the layout.
        addItemType(0, R.layout.item_material_center_picture);
        addItemType(1, R.layout.item_material_center_article);
        addItemType(2, R.layout.item_material_center_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        MaterialListByCategory.ResultBean.MaterialListBean materialListBean = (MaterialListByCategory.ResultBean.MaterialListBean) item;
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title, materialListBean.getMp_introduction());
                // mp_pic is split into a list and only its first entry is shown; an empty list
                // leaves the image view untouched, so a recycled row keeps its previous image.
                List<String> list = StringUtil.stringToList(materialListBean.getMp_pic());
                if (list.size() != 0) {
                    ImageLoaderUtils.loadUrl(mContext, list.get(0), (ImageView) helper.getView(R.id.image));
                }
                break;
            case 1:
                helper.setText(R.id.tv_time, materialListBean.getMp_author() + "  " + TimeUtil.getTimeStringType(materialListBean.getMp_create_date(), "MM-dd"));
                helper.setText(R.id.tv_title, materialListBean.getMp_introduction());
                // For articles and videos mp_pic is passed whole as one URL, unlike in the picture
                // case.
                ImageLoaderUtils.loadUrl(mContext, materialListBean.getMp_pic(), (ImageView) helper.getView(R.id.image));
                break;
            case 2:
                helper.setText(R.id.tv_title, materialListBean.getMp_introduction());
                ImageLoaderUtils.loadUrl(mContext, materialListBean.getMp_pic(), (ImageView) helper.getView(R.id.image));
                break;
        }
    }

}
