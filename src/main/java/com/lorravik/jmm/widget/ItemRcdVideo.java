/*
 * A vertical card with rounded corners that holds an image and a description text from an inflated
 * layout. It has a pressed background color and exposes both views so callers can fill them.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evletor.library.utils.DensityUtil;
import com.lorravik.jmm.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

public class ItemRcdVideo extends RLinearLayout {

    private RImageView videoImg;
    private TextView videoDes;
    public ItemRcdVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The same 5 dp value sets the padding on the left, top and right (the bottom is 0) and
        // the corner radius.
        int padding = DensityUtil.dip2px(context, 5);
        setPadding(padding, padding, padding, 0);
        getHelper().setCornerRadius(padding);
        getHelper().setBackgroundColorPressed(getResources().getColor(R.color.backgroun_pressed_color));
        // attachToRoot is true, so the layout's views become children of this card.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_jing_xuan_shi_pin, this, true);
        videoImg = (RImageView) rootView.findViewById(R.id.videoImg);
        videoDes = (TextView) rootView.findViewById(R.id.videoDes);

    }

    public RImageView getVideoImg() {
        return videoImg;
    }

    public TextView getVideoDes() {
        return videoDes;
    }
}
