// Stand-in for Novate LogWraper: thin wrapper over android.util.Log, written from this app's calls.
package com.tamic.novate.util;

import android.util.Log;

public class LogWraper {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
