/*
 * Feeds banner items to a VFAdapter. It loads each banner image with Glide, and on a tap it opens
 * the screen that matches the banner's type, passing the banner's typeTd as a String id.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorravik.jmm.ui.musicplayer.music.MusicPlayerActivity;
import com.lorravik.jmm.ui.school.activity.CollegeVideoDetailsActivity;
import com.lorravik.jmm.ui.school.activity.FileBrowserActivity;
import com.lorravik.jmm.ui.school.bean.RecommendInfo;
import com.utils.viewflow.VFAdapter;

import java.util.List;

public class ViewFlowAdapter extends VFAdapter<RecommendInfo.BannerBean> {

    /**
     * Used both for the Glide image loads and for starting the target screens.
     */
    private Context context;

    public ViewFlowAdapter(Context context, List<RecommendInfo.BannerBean> dataList) {
        super(context, dataList);
        this.context = context;
    }

    @Override
    public void setImageResource(ImageView imageView, RecommendInfo.BannerBean item) {
        // The image is loaded from the banner's URL straight into the view the base class
        // supplies.
        Glide.with(context).load(item.getBannerUrl()).into(imageView);
    }

    @Override
    public void onImageViewClicked(RecommendInfo.BannerBean item) {
        // 1: video, 2: audio, 3: file
        switch (item.getType()) {
            // A type outside these three cases makes the tap do nothing.
            case "1":
                Intent intent = new Intent(context, CollegeVideoDetailsActivity.class);
                // Prefixing with "" turns typeTd into a String before it is passed as the video_id
                // extra.
                intent.putExtra("video_id", "" + item.getTypeTd());
                context.startActivity(intent);
                break;

            case "2":
                // The audio and file screens get the same String form of typeTd through their own
                // startActivity helpers.
                MusicPlayerActivity.startActivity(context, "" + item.getTypeTd());
                break;

            case "3":
                FileBrowserActivity.startActivity(context, "", "" + item.getTypeTd(), "1");
                break;
        }
    }
}
