/*
 * Fills PayPasswordActivity's three fields (old, new, repeated new), taps submit, and checks the
 * toast and whether the screen closes. The three cases are a first password with an empty old
 * field, a change with a wrong old password, and two new passwords that differ.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.PayPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Set or change the pay password. */
@RunWith(AppTestRunner.class)
public class PayPasswordTest {

    /**
     * The isPassword extra selects the mode, true for a first password. The fields are filled
     * after setup and before the tap on tv_search, which submits them.
     */
    private PayPasswordActivity open(boolean isPassword, String old, String newPassword, String sure) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPasswordActivity.class);
        intent.putExtra("isPassword", isPassword);
        PayPasswordActivity activity = Robolectric.buildActivity(PayPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_1)).setText(old);
        ((EditText) activity.findViewById(R.id.et_2)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.et_3)).setText(sure);
        Dealer.tap(activity.findViewById(R.id.tv_search));
        return activity;
    }

    /**
     * ShadowToast.showedToast matches any toast shown so far with exactly this text, not only the
     * latest one.
     */
    private static void awaitToast(final String text) {
        AppHarness.await(text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void settingTheFirstPayPasswordStoresItAndCloses() {
        Dealer.login(Dealer.WANG);
        Activity activity = open(true, "", "135790", "135790");
        awaitToast("密码设置成功");
        // Success both shows a toast and closes the screen; the refusal cases below keep it open.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingWithAWrongOldPasswordIsRefused() {
        Dealer.login(Dealer.ZHAO);
        Activity activity = open(false, "000000", "654321", "654321");
        awaitToast("原密码错误");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void differentNewPasswordsAreCaughtBeforeAnyRequest() {
        Dealer.login(Dealer.ZHAO);
        Activity activity = open(false, "123456", "654321", "654320");
        // Checked without waiting, so the mismatch toast must already be shown when the tap
        // returns.
        assertTrue(ShadowToast.showedToast("两次新密码不一致"));
        assertFalse(activity.isFinishing());
    }
}
