/*
 * Binds each video entry to item_material_center_video, setting its introduction as the title and
 * loading its cover into the image view. No other field of the entry is shown.
 */
package com.lorravik.jmm.ui.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.MaterialVideoList;

public class MaterialCenterVideoAdapter extends BaseQuickAdapter<MaterialVideoList.ResultBean.MVideosBean, BaseViewHolder> {
    public MaterialCenterVideoAdapter() {
        super(R.layout.item_material_center_video);
    }


    @Override
    protected void convert(BaseViewHolder helper, MaterialVideoList.ResultBean.MVideosBean item) {
        // The generic getView return type lets these assignments skip the casts the article
        // adapter uses.
        ImageView image = helper.getView(R.id.image);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getMvIntroduction());
        ImageLoaderUtils.loadUrl(mContext, item.getMvCover(), image);
    }
}
