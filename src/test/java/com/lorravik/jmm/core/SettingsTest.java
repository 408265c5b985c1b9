/*
 * Drives the settings screen through Robolectric to check logging out and choosing a language.
 * Each test builds a fresh SettingActivity. The logout tests first log in through Core.login and
 * then answer the dialog that Core.latestDialog returns. The language test follows the launch to
 * InternationalizationActivity, taps a row, and reads the stored setting back through JmmConfig.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.home.activity.InternationalizationActivity;
import com.lorravik.jmm.ui.home.activity.SettingActivity;
import com.lorravik.jmm.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Settings jobs: log out, pick the language. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void logoutClearsUserAndOpensLogin() {
        Core.login("13800138000", "123456");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_quit).performClick();
        // The quit tap only raises a dialog, and logging out waits on its confirm button, so the
        // assertions below hold only after this click.
        Core.latestDialog().findViewById(R.id.prompt_sure).performClick();
        assertFalse(JmmConfig.isLogin());
        assertTrue(activity.isFinishing());
        // Core.nextStarted gives the launched activity as a class-name string, so the comparison
        // uses getName rather than the Class itself.
        assertEquals(LoginActivity.class.getName(), Core.nextStarted(activity));
    }

    @Test
    public void cancelledLogoutKeepsUser() {
        Core.login("13800138000", "123456");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_quit).performClick();
        // This follows the logout test's path but presses cancel, so the user stays logged in and
        // the screen stays open.
        Core.latestDialog().findViewById(R.id.prompt_cancle).performClick();
        assertTrue(JmmConfig.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedLanguageIsStoredOnDone() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_5).performClick();
        assertEquals(InternationalizationActivity.class.getName(), Core.nextStarted(settings));
        InternationalizationActivity activity = Robolectric.buildActivity(InternationalizationActivity.class).setup().get();
        // A RecyclerView has child views only after a layout pass, so getChildAt below needs this
        // step first.
        Core.layout(activity);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(3).performClick(); // English
        activity.findViewById(R.id.common_title_right_text).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("en", JmmConfig.getString("language", ""));
        // Puts the language setting back to empty after the check, so the value this test stored
        // is not left behind.
        JmmConfig.putString("language", "");
    }
}
