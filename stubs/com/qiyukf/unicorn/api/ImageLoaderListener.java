// Stand-in for Qiyu ImageLoaderListener: result of UnicornImageLoader.loadImage, written from this app's calls.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
