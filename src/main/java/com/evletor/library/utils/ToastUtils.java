package com.evletor.library.utils;

import android.content.Context;

/**
 * Short toasts for messages and errors.
 */
public class ToastUtils {

    public static void Toast(Context context, String msg) {
        if (context == null) {
            return;
        }
        android.widget.Toast.makeText(context.getApplicationContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * msgRes is a string resource id.
     */
    public static void Toast(Context context, int msgRes) {
        if (context == null) {
            return;
        }
        Toast(context, context.getString(msgRes));
    }
}
