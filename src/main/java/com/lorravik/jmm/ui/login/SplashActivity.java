/*
 * Runs at launch, saves the "killapp" and "killapp1" preference flags as true, and then goes
 * straight to the new homepage with the login flag set. Only switchToMainController is called from
 * onCreate. Each switch method finishes the splash so it leaves the back stack.
 */
package com.lorravik.jmm.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evletor.library.utils.SharedPreferencesUtil;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.A_NewHomepageActivity;
import com.lorravik.jmm.utils.VersionUtils;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Boolean killapp = true;
        // Both flags are written as true on every launch.
        SharedPreferencesUtil.saveData(this, "killapp", killapp);
        SharedPreferencesUtil.saveData(this, "killapp1", killapp);
        switchToMainController();
    }

    /**
     * 调整登陆界面
     */
    private void switchToLoginController() {
        NotifyCenter.isLogin = false;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 调整到主界面
     */
    private void switchToMainController() {
        // Marks the session as logged in before opening the homepage.
        NotifyCenter.isLogin = true;
        startActivity(new Intent(this, A_NewHomepageActivity.class));
        finish();
    }

    /**
     * 调整到引导界面
     */
    private void switchToGuideController() {
        NotifyCenter.isLogin = false;
        // Records the current version name under "versionName" before opening the login screen.
        JmmConfig.putString("versionName", VersionUtils.getCurrentVersionName(this));
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
