// Stand-in for youth Banner (com.youth.banner) ImageLoader: the app's hook that loads one banner image into its ImageView, written from this app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
