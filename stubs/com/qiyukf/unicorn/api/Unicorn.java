// Stand-in for Qiyu Unicorn: customer service is not available in this build; init keeps the options, openServiceActivity says so, written from this app's calls.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Unicorn {

    private static final String TAG = "Unicorn";

    private static String sAppKey;
    private static YSFOptions sOptions;
    private static UnicornImageLoader sImageLoader;

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        sAppKey = appKey;
        sOptions = options;
        sImageLoader = imageLoader;
    }

    /** Opens nothing: there is no customer service here, so the user is told so. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.w(TAG, "Customer service (" + title + ") is not available in this build");
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
