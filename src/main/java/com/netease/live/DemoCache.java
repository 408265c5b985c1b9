package com.netease.live;

import android.content.Context;

/**
 * 直播模块的全局缓存：应用 Context 与当前登录的云信账号。App sets the context at start-up,
 * MainActivity sets the account after a NIM login, LogoutHelper clears it.
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    /**
     * Null before App.onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * Null when no NIM account is logged in.
     */
    public static String getAccount() {
        return account;
    }

    /**
     * The logged-in user as shown in the chat room. There is no NIM user profile in this build, so
     * the name is the account itself (null when nobody is logged in).
     */
    public static UserInfo getUserInfo() {
        return new UserInfo(account);
    }

    /**
     * Forgets the account; the context stays.
     */
    public static void clear() {
        account = null;
    }

    public static class UserInfo {
        private final String name;

        UserInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
