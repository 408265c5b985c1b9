package com.lorravik.jmm.event.preference;

import com.lorravik.jmm.contant.JmmConfig;

/**
 * 云信（NIM）登录账号与 token，保存在 JmmConfig 里。App reads them at start-up to build the NIM
 * LoginInfo for auto login; MainActivity saves them after a NIM login and clears the account when
 * the user is kicked out.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "nim_account";
    private static final String KEY_USER_TOKEN = "nim_token";

    public static void saveUserAccount(String account) {
        JmmConfig.putString(KEY_USER_ACCOUNT, account);
    }

    /**
     * Null when nothing was saved.
     */
    public static String getUserAccount() {
        return JmmConfig.getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        JmmConfig.putString(KEY_USER_TOKEN, token);
    }

    /**
     * Null when nothing was saved.
     */
    public static String getUserToken() {
        return JmmConfig.getString(KEY_USER_TOKEN);
    }
}
