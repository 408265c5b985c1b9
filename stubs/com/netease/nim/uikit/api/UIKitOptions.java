// Stand-in for NetEase NIM UIKit api.UIKitOptions: options passed to NimUIKit.init, written from this app's calls.
package com.netease.nim.uikit.api;

public class UIKitOptions {

    /** Directory for the kit's cached images, audio and logs. */
    public String appCacheDir;
}
