/*
 * Drives LoginActivity against the server AppHarness starts: the helper fills in the phone, the
 * password and the agreement box, then taps log-in. Each test then runs the main looper until its
 * outcome shows. The success case checks the id of the stored user. The refusal case first clears
 * the stored user, so isLogin reflects only this attempt.
 */
package com.lorravik.jmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The log-in job: a right password stores the user and returns; a wrong one shows the server's message. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Returns right after the tap, before any answer arrives, and leaves any user stored earlier
     * in place, unlike AppHarness.login. Callers choose what to wait for.
     */
    private LoginActivity login(String phone, String password) {
        AppHarness.startServer();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_psw)).setText(password);
        ((CheckBox) activity.findViewById(R.id.agreement)).setChecked(true);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresUserAndReturns() {
        final LoginActivity activity = login("13800138000", "123456");
        AppHarness.await("login", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
        // isFinishing alone only proves the screen closed; these checks show that the user the
        // server returned, id "10001", was saved.
        assertTrue(JmmConfig.isLogin());
        assertEquals("10001", JmmConfig.getUser().getUserId());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        // JmmConfig keeps one preferences object for the process, so a user from another test
        // would still be there
        AppHarness.startServer();
        JmmConfig.clearUser(RuntimeEnvironment.getApplication());
        final LoginActivity activity = login("13800138000", "654321");
        AppHarness.await("the server's refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("密码错误");
            }
        });
        // The screen stays open and nothing is stored when the server refuses the password.
        assertFalse(activity.isFinishing());
        assertFalse(JmmConfig.isLogin());
    }
}
