package com.jalnolia.chatroom;

import android.content.Context;

/**
 * 聊天室模块的全局缓存：应用 Context 与当前云信账号。App sets both at start-up (the account only
 * when a saved NIM login exists); MainActivity clears the account when the user is kicked out.
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * Forgets the account; the context stays.
     */
    public static void clear() {
        account = null;
    }
}
