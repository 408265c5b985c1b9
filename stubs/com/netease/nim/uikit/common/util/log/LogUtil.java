// Stand-in for NetEase NIM UIKit common.util.log.LogUtil: the kit's logger, written from this app's calls.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
