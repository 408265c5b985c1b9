/*
 * Holds one gift row's title, count and image views for LiveGiftAdapter to reuse.
 */
package com.netease.live.nim.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LiveGiftViewHolder {

    public TextView title;

    public TextView count;

    public ImageView image;
}
