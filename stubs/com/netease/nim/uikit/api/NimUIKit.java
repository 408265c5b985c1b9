// Stand-in for NetEase NIM UIKit api.NimUIKit: sets up the kit and logs the IM account in and out, written from this app's calls.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NimUIKit {

    private static Context context;

    private NimUIKit() {
    }

    /**
     * Keeps the application context. The kit here caches nothing on disk, so options are not read.
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }
}
