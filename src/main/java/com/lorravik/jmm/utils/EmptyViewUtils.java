/*
 * Inflates placeholder views for empty screens from view_image_empty or view_image_empty_image,
 * setting a title, an image or a background from the arguments. Each view is inflated without a
 * parent, so the caller attaches it, and its root layout params apply only after that.
 */
package com.lorravik.jmm.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;

public class EmptyViewUtils {

    public static View getEmptyView(Context context, String title) {
        View view = View.inflate(context, R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        return view;
    }

    /**
     * Uses Context.getDrawable, which needs API 21 or later; image must be a drawable resource id,
     * and it fills the whole group layout.
     */
    public static View getEmptyViewBack(Context context, String title, int image) {
        View view = View.inflate(context, R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout layout_ = (LinearLayout) view.findViewById(R.id.group);
        layout_.setBackground(context.getDrawable(image));
        tv_title.setText(title);
        return view;
    }

    /**
     * Forces image_empty visible whatever its visibility in the layout, and sets the drawable as
     * its background, so it stretches to the view's bounds.
     */
    public static View getEmptyView(Context context, String title, int image) {
        View view = View.inflate(context, R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView img = (ImageView) view.findViewById(R.id.image_empty);
        img.setVisibility(View.VISIBLE);
        img.setBackgroundResource(image);
        tv_title.setText(title);
        return view;
    }

    public static View getEmptyViewImage(Context context, int image) {
        View view = View.inflate(context, R.layout.view_image_empty_image, null);
        ImageView img = (ImageView) view.findViewById(R.id.image);
        img.setBackgroundResource(image);
        return view;
    }
}
