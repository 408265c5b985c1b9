package com.lorravik.jmm.jpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名：登录/注册/认证成功后把 userId 设为别名，退出或被踢时清空别名。
 * Every JPush alias request carries its own sequence number.
 */
public class PushAlias {
    private static final String TAG = "PushAlias";
    private static PushAlias instance;

    private final Context context;
    private int sequence;

    private PushAlias(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAlias getInstance(Context context) {
        if (instance == null) {
            instance = new PushAlias(context);
        }
        return instance;
    }

    /**
     * Binds the alias (the user id). A blank alias is ignored, so a user without an id is never
     * pushed to under "".
     */
    public void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            Log.w(TAG, "setAlias: empty alias ignored");
            return;
        }
        JPushInterface.setAlias(context, ++sequence, alias);
    }

    /**
     * Sets the alias at the end of a session; callers pass "" to stop pushes to the logged-out
     * user.
     */
    public void setAliasEND(String alias) {
        JPushInterface.setAlias(context, ++sequence, alias == null ? "" : alias);
    }
}
