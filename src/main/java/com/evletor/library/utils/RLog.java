package com.evletor.library.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, used for the app's debug traces.
 */
public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
