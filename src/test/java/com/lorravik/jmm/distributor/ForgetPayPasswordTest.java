/*
 * Both tests log in as Dealer.ZHAO through askForACode, which opens the forgotten-pay-password
 * screen, checks that the phone field is prefilled with that same number, requests an SMS code and
 * waits for the has_send toast. reset then types a code and the password 123456 and taps reset.
 * Code 8888 must close the screen with a success toast, while 1111 must raise a wrong-code toast
 * and leave the screen open.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.ForgetPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgotten pay password: an SMS code to my own mobile lets me set a new pay password.
 * 赵强 resets it to the one he already has (123456), so other tests still find it.
 */
@RunWith(AppTestRunner.class)
public class ForgetPayPasswordTest {

    /**
     * Returns the screen only after the code-sent toast has shown, so reset never submits before a
     * code was requested.
     */
    private static ForgetPayActivity askForACode() {
        Dealer.login(Dealer.ZHAO);
        final ForgetPayActivity screen = Robolectric.buildActivity(ForgetPayActivity.class).setup().get();
        assertEquals(Dealer.ZHAO, ((EditText) screen.findViewById(R.id.et_phone_num)).getText().toString());
        Dealer.tap(screen.findViewById(R.id.tv_get_code));
        AppHarness.await("code sent", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast(screen.getString(R.string.has_send));
            }
        });
        return screen;
    }

    /**
     * The new password is fixed at 123456, so a successful run leaves the dealer's pay password as
     * the class comment describes.
     */
    private static void reset(ForgetPayActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_ver)).setText(code);
        ((EditText) screen.findViewById(R.id.et_psw)).setText("123456");
        Dealer.tap(screen.findViewById(R.id.tv_reset_psw));
    }

    @Test
    public void theSmsCodeResetsMyPayPassword() {
        final ForgetPayActivity screen = askForACode();
        reset(screen, "8888");
        AppHarness.await("reset", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The screen finishing is the sign of success; the toast is read afterwards
                // because it is the latest one by then.
                return screen.isFinishing();
            }
        });
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        final ForgetPayActivity screen = askForACode();
        reset(screen, "1111");
        AppHarness.await("refused", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("验证码错误");
            }
        });
        // A refused code must leave the form open so another code can be entered.
        assertTrue(!screen.isFinishing());
    }
}
