// Stand-in for JPush JPushInterface: no push service here; init and debug mode are kept, the alias is only remembered, written from this app's calls.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean sDebugMode;
    private static String sAlias;

    public static void init(Context context) {
        Log.i(TAG, "JPush is not part of this build: no push messages will arrive");
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /** Remembers the alias; nothing is sent anywhere. */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }
}
