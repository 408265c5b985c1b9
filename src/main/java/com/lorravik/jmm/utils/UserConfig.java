package com.lorravik.jmm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorravik.jmm.ui.App;

/**
 * Small key-value store, separate from JmmConfig, for the promotion screens' working state
 * (the JSON of the goods being picked).
 */
public class UserConfig {

    private static final String NAME = "user_config";

    private static SharedPreferences preferences() {
        return App.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
