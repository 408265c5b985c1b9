// Stand-in for Novate DownLoadCallBack: progress and result of Novate.download, written from this app's calls.
package com.tamic.novate.download;

import com.tamic.novate.Throwable;

/**
 * All methods are called on the main thread. key is the url given to download; path is the
 * folder, ending with a separator, so path + name is the saved file.
 */
public abstract class DownLoadCallBack {

    public void onStart(String key) {
    }

    /**
     * progress is 0..100, or -1 while the total size is unknown.
     */
    public void onProgress(String key, int progress, long fileSizeDownloaded, long totalSize) {
    }

    public abstract void onError(Throwable e);

    public abstract void onSucess(String key, String path, String name, long fileSize);
}
