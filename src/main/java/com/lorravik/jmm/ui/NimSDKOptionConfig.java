package com.lorravik.jmm.ui;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * 云信 SDK 的初始化配置与缓存目录。
 */
public class NimSDKOptionConfig {

    /**
     * The options App passes to NIMClient.init.
     */
    public static SDKOptions getSDKOptions(Context context) {
        return new SDKOptions();
    }

    /**
     * The app's cache root for NIM and UIKit files: the external cache directory when storage is
     * mounted, the internal cache directory otherwise. App puts the UIKit cache under "<root>/app".
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
