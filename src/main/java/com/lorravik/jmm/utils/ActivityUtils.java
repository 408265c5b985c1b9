package com.lorravik.jmm.utils;

import android.app.Activity;
import android.content.Intent;

import com.lorravik.jmm.ui.login.LoginActivity;

/**
 * Screen switching shortcuts. The current screen stays on the back stack.
 */
public class ActivityUtils {

    public static void switchTo(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void switchToLogin(Activity activity) {
        switchTo(activity, LoginActivity.class);
    }
}
