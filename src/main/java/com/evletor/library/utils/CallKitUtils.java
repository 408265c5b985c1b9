package com.evletor.library.utils;

import android.content.Context;

/**
 * dp to pixel conversion used when list rows resize their views in code.
 */
public class CallKitUtils {

    public static int dp2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
