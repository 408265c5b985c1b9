/*
 * Saves and reads single values in one private SharedPreferences file, choosing the typed setter
 * or getter from the simple class name of the value or the default. Only Integer, Boolean, String,
 * Float and Long are handled. Both static methods reassign the shared static preferences and
 * editor fields. removeSP reuses those fields, so saveData or getData must have run first.
 */
package com.evletor.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String FILE_NAME = "qingmei_coach_name";
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * 保存数据，按值的类型写入
     * acContext: 上下文环境
     * key: 键
     * value: 数据
     *
     * @return 值的类型名
     */
    public static String saveData(Context acContext, String key,
                                  Object value) {
        // A null value throws NullPointerException here, before anything is written.
        String type = value.getClass().getSimpleName();
        sharedPreferences = acContext.getSharedPreferences(FILE_NAME, acContext.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Example: saveData(ctx, "age", 5) autoboxes to Integer, calls putInt and returns
        // "Integer". A Double 1.5 matches no branch, so nothing is stored, yet "Double" is still
        // returned.
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        // commit writes to disk synchronously before the method returns.
        editor.commit();
        return type;
    }

    /**
     * 获得数据
     *
     * @return 保存的值，不存在时返回默认值
     */
    public static Object getData(Context acContext, String key,
                                    Object defaultValue) {
        // 返回值类型由默认值的类型决定
        String type = defaultValue.getClass().getSimpleName();
        // The default value also sets the getter. For example, a default of 0L reads with getLong.
        // If the key holds a different type, the Android getter throws ClassCastException.
        sharedPreferences = acContext.getSharedPreferences(FILE_NAME, acContext.MODE_PRIVATE);
        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        // Returned for any default type outside the five handled ones.
        return null;
    }

    /**
     * This is an instance method even though the fields are static. It throws NullPointerException
     * if no saveData or getData call has opened the preferences yet.
     */
    public void removeSP(String key) {
        editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

}
