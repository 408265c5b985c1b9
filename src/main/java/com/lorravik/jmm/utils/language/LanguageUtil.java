/*
 * Maps a language string to a Locale and applies it to the app's resources. changeAppLanguage
 * updates the existing Resources configuration directly, while attachBaseContext, on API 24 and
 * above, builds a new configured Context. Both paths resolve the locale through
 * getLocaleByLanguage.
 */
package com.lorravik.jmm.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * 切换语言工具类
 */

public class LanguageUtil {
    private static final String TAG = "LanguageUtil";
    /**
     * 改变app语言
     */
    public static void changeAppLanguage(Context context, String language) {
        // A null or empty language leaves the current configuration untouched.
        if(TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocaleByLanguage(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 通过语言获取Local
     */
    public static Locale getLocaleByLanguage(String language) {
        Locale locale;
        // language must be non-null, since equals is called on it, and it is compared exactly
        // against the LanguageType strings.
        if(language.equals(LanguageType.CHINESE.getLanguage())) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if(language.equals(LanguageType.CHINESE_TW.getLanguage())) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if(language.equals(LanguageType.CHINESE_HK.getLanguage())) {
            // Hong Kong and Taiwan both resolve to the Traditional Chinese locale.
            locale = Locale.TRADITIONAL_CHINESE;
        } else if(language.equals(LanguageType.ENGLISH.getLanguage())) {
            locale = Locale.ENGLISH;
        } else {
            // Any unmatched string falls back to Simplified Chinese.
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        Log.d(TAG, "getLocaleByLanguage: "+locale.getDisplayName());
        return locale;
    }

    /**
     * 语言变化后改变上下文
     */
    public static Context attachBaseContext(Context context, String newLanguage) {
        Log.d(TAG, "attachBaseContext: "+Build.VERSION.SDK_INT);
        // Below API 24 the given context is returned unchanged, so this method applies no locale
        // there.
        if (Build.VERSION.SDK_INT >= 24) {
            return updateResources(context, newLanguage);
        }

        return context;
    }

    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        // Callers must use the returned Context, which carries the new locale configuration.
        context = context.createConfigurationContext(configuration);
        return context;
    }


}
