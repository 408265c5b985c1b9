/*
 * Drives the register, forgotten-password and change-password screens against the test server.
 * Register and reset first tap the get-code button and wait for the sent toast before typing CODE,
 * so a code request always precedes the check. Tests that change a password put it back before
 * ending, since other tests log in with the same accounts with the original passwords.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.home.activity.ChangePswActivity;
import com.lorravik.jmm.ui.login.ForgetPswActivity;
import com.lorravik.jmm.ui.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Account jobs: register with an SMS code, reset a forgotten password, change the password. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /** The stand-in SMS gateway's code (stubs/server/core.json smsCode). */
    private static final String CODE = "8888";

    @Test
    public void registerWithSmsCodeStoresNewUserAndOpensMain() {
        // Stored user data is cleared so that the login checks below reflect this registration
        // alone.
        AppHarness.startServer();
        JmmConfig.clearUser(RuntimeEnvironment.getApplication());
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Core.type(activity, R.id.et_phone_num, "13500135000");
        activity.findViewById(R.id.tv_get_code).performClick();
        Core.awaitToast(activity.getString(R.string.has_send));
        Core.type(activity, R.id.et_ver, CODE);
        Core.type(activity, R.id.et_psw, "reg123456");
        ((CheckBox) activity.findViewById(R.id.is_checkbox)).setChecked(true);
        // The agreement checkbox is ticked before the register tap.
        activity.findViewById(R.id.tv_register).performClick();
        Core.awaitFinish(activity);
        // Success is seen three ways: the screen finishes, the stored user is logged in with the
        // new mobile, and the main screen is the next started activity.
        assertTrue(JmmConfig.isLogin());
        assertEquals("13500135000", JmmConfig.getUser().getMobile());
        assertEquals(MainActivity.class.getName(), Core.nextStarted(activity));
    }

    @Test
    public void registerWithWrongCodeShowsServerMessage() {
        AppHarness.startServer();
        JmmConfig.clearUser(RuntimeEnvironment.getApplication());
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Core.type(activity, R.id.et_phone_num, "13500135001");
        activity.findViewById(R.id.tv_get_code).performClick();
        Core.awaitToast(activity.getString(R.string.has_send));
        // Any code other than CODE must be refused, with the server's message shown as a toast and
        // no user stored.
        Core.type(activity, R.id.et_ver, "1234");
        Core.type(activity, R.id.et_psw, "reg123456");
        ((CheckBox) activity.findViewById(R.id.is_checkbox)).setChecked(true);
        activity.findViewById(R.id.tv_register).performClick();
        Core.awaitToast("验证码错误");
        assertFalse(activity.isFinishing());
        assertFalse(JmmConfig.isLogin());
    }

    /**
     * Runs the whole reset flow on a fresh screen and returns once it finishes; it does not log
     * in.
     */
    private void reset(String phone, String password) {
        ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        Core.type(activity, R.id.et_phone_num, phone);
        activity.findViewById(R.id.tv_get_code).performClick();
        Core.awaitToast(activity.getString(R.string.has_send));
        Core.type(activity, R.id.et_ver, CODE);
        Core.type(activity, R.id.et_psw, password);
        activity.findViewById(R.id.tv_reset_psw).performClick();
        Core.awaitFinish(activity);
    }

    @Test
    public void resetForgottenPasswordLetsTheNewOneLogIn() {
        AppHarness.startServer();
        // Logging in with the new password must load user 10001. The second reset restores the
        // password the other tests rely on.
        reset("13800138000", "new12345");
        Core.login("13800138000", "new12345");
        assertEquals("10001", JmmConfig.getUser().getUserId());
        reset("13800138000", "123456");
    }

    private ChangePswActivity change(String oldPassword, String newPassword) {
        Core.pastDoubleClickGuard();
        // The new password goes into both the new and confirm fields, so they always match. The
        // activity is returned without waiting, leaving the caller to await either the error toast
        // or the finish.
        ChangePswActivity activity = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
        Core.type(activity, R.id.et_old_psw, oldPassword);
        Core.type(activity, R.id.et_new_psw, newPassword);
        Core.type(activity, R.id.et_sure_psw, newPassword);
        activity.findViewById(R.id.tv_sure).performClick();
        return activity;
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        Core.login("13900139000", "abc12345");
        // A wrong old password must leave the screen open with the server's message.
        ChangePswActivity wrong = change("abc00000", "abc54321");
        Core.awaitToast("原密码错误");
        assertFalse(wrong.isFinishing());
        // With the right old password the screen finishes.
        Core.awaitFinish(change("abc12345", "abc54321"));
        // the new password is now the old one: change it back
        Core.awaitFinish(change("abc54321", "abc12345"));
    }
}
