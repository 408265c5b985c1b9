// Stand-in for NetEase live player util.storage.StorageUtil: the player's storage root, written from LogUploader's calls.
package com.netease.neliveplayer.util.storage;

import android.os.Environment;

public class StorageUtil {

    private static final StorageUtil instance = new StorageUtil();

    /** Folder on external storage, without a trailing slash. */
    public String rootPath;

    private StorageUtil() {
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/neliveplayer";
    }

    public static StorageUtil getInstance() {
        return instance;
    }
}
