/*
 * Wraps the app's default SharedPreferences with static typed getters and putters. On top of them
 * it stores the signed-in user under the key "user" as a Base64 string of a Java-serialized
 * UserBean. getUser and setUser form that round trip, isLogin and setUserBalance build on them,
 * and clearUser removes the key while flipping NotifyCenter's login flags. saveStringArray and
 * loadArray keep a list as a count key plus one key per index. The preferences, telephony manager
 * and version name are held in static fields shared by every caller.
 */
package com.lorravik.jmm.contant;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.ui.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class JmmConfig {
    /**
     * Initialized when the class first loads, so App.getApplication() must already return the
     * application by then.
     */
    private static SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getApplication());
    private static TelephonyManager tm;
    private static String androidId;
    private static String versionName;
    private static PackageManager manager;

    private static TelephonyManager getTelephonyManager(Context context) {
        // Cached on the first call; later calls reuse it whatever context is passed.
        if (tm == null) {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return tm;
    }

    public static boolean getBoolean(String key, boolean _default) {
        return mSharedPreferences.getBoolean(key, _default);
    }

    public static String getString(String key) {
        return mSharedPreferences.getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public static long getLong(String key) {
        return mSharedPreferences.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        // commit writes synchronously and returns success, which these putters discard.
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void clear() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public static void clearUser(Context context) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove("user");
        editor.commit();

        NotifyCenter.isLogin = false;
        NotifyCenter.isLogout = true;
    }

    public static String getVersion(Context context) {
        // Cached after the first success; if the package lookup throws, versionName stays null and
        // the lookup is retried on the next call.
        if (versionName == null) {
            if (manager == null)
                manager = context.getApplicationContext()
                        .getPackageManager();

            try {
                versionName = manager.getPackageInfo(
                        context.getApplicationContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }


      public static boolean saveStringArray(List<String> mList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Only indexes below the new size are rewritten, so after saving ["a","b"] then ["c"],
        // Status_1 still holds "b", but loadArray reads just Status_0.
        editor.putInt("Status_size", mList.size());

        for(int i=0;i<mList.size();i++)
        {
            editor.remove("Status_" + i);
            editor.putString("Status_" + i, mList.get(i));
        }
        return editor.commit();
    }

    public static List<String> loadArray(Context context){

        List<String> mList = new ArrayList<>();
        mList.clear();
        // A missing size reads as 0, giving an empty list.
        int size = getInt("Status_size"); /* stored by saveStringArray */

        for(int i=0;i<size;i++)
        {
            mList.add(getString("Status_" + i, null));
        }
        return mList;

    }

    public static int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public static int getInt2(String key) {
        // Returns -1 rather than 0 for a missing key, so a stored 0 can be told apart from
        // absence.
        return mSharedPreferences.getInt(key, -1);
    }

    public static String getString(String key, String _default) {
        return mSharedPreferences.getString(key, _default);
    }

    public static void setUserBalance(String balance) {
        // Read-modify-write of the whole stored user; nothing happens when no user id is stored.
        if (isLogin()){
            User.ResultBean.UserBean user = getUser();
            user.setBalance(balance);
            setUser(user);
        }
    }

    public static boolean isLogin() {
        // Each getUser call decodes and deserializes the stored string again, up to three times
        // here.
        return getUser() != null && getUser().getUserId() != null && !StringUtil.isBlank(getUser().getUserId());
    }

    public static User.ResultBean.UserBean getUser() {
        // Returned as is when the stored string cannot be decoded or read, so a failed read yields
        // a blank bean rather than an exception.
        User.ResultBean.UserBean user = new User.ResultBean.UserBean();
        String mUserStr = JmmConfig.getString("user", "");
        byte[] base64 = Base64.decode(mUserStr.getBytes(),
                Base64.NO_PADDING);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            try {
                user = (User.ResultBean.UserBean)ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return user;
    }


    public static void setUser(User.ResultBean.UserBean user) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        // If serialization throws, the editor is never reached and the previous "user" value
        // stays.
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(user);

            byte[] base64 = Base64.encode(baos.toByteArray(),
                    Base64.NO_PADDING);
            String _user = new String(base64);

            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("user", _user);
            editor.commit();
        } catch (IOException e) {

        }
    }
}
