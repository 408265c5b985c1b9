/*
 * Shows each activity as a full-size poster loaded through Fresco, with a purchase button whose
 * taps go to the adapter's child click listener.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.mode.ActivityListBean;

public class HomeActivityListAdapter extends BaseQuickAdapter<ActivityListBean.ResultBean, BaseViewHolder> {
    public HomeActivityListAdapter() {
        super(R.layout.item_home_activity_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListBean.ResultBean item) {
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.imageView);

        // FIT_XY stretches the poster to fill the view in both directions, ignoring its aspect
        // ratio.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);//强制填充满

        // With autoplay on, animated posters start playing by themselves once loaded.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getPoster()).build();
        imageView.setController(draweeController);
        // Registers the purchase view so its taps reach the child click listener rather than the
        // row click listener.
        helper.addOnClickListener(R.id.purchase);
    }
}
