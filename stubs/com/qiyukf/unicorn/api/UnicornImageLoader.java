// Stand-in for Qiyu UnicornImageLoader: the image loader interface the app's GlideImageLoader implements, written from this app's calls.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    /** Returns the image if it can be had at once (for example from a memory cache), else null. */
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
