// Stand-in for NetEase live player util.storage.StorageType: the sub-folders of the player's storage, written from LogUploader's calls.
package com.netease.neliveplayer.util.storage;

public enum StorageType {

    TYPE_LOG("/log/");

    private final String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    /**
     * Relative to StorageUtil's rootPath, with slashes on both sides.
     */
    public String getStoragePath() {
        return storagePath;
    }
}
