/*
 * Holds a title text, a count text and an image view for one row.
 */
package com.netease.live.nim.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    public TextView title;

    public TextView count;

    public ImageView image;
}
