/*
 * Shows a picture from a URL cropped to a circle by handing this view to Glide with
 * GlideCircleTransform. The three constructors only pass through, so the view can be made from
 * code or from a layout.
 */
package com.jalnolia.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.utils.GlideCircleTransform;

/**
 * A round avatar loaded from a URL.
 */
public class ChatRoomImageView extends ImageView {

    public ChatRoomImageView(Context context) {
        super(context);
    }

    public ChatRoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null or empty URL clears the picture.
     */
    public void loadAvatarByUrl(String url) {
        // Glide binds the request to this view, so a later call replaces an earlier load.
        Glide.with(getContext()).load(url).transform(new GlideCircleTransform(getContext())).into(this);
    }
}
