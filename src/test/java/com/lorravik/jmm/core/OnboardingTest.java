/*
 * Walks users through ApplyActivity under Robolectric. In the first-login path the form is reached
 * from LoginActivity. In the application path a fresh user registers, the form is filled as
 * JoinAgreementActivity would open it, and it is submitted to the harness server. Helpers pick the
 * three ID photos through each slot's popup, confirm the area picker's preset, find a view by its
 * text anywhere in a view tree, and submit after waiting out a 3 s guard. Each test starts by
 * clearing the stored user and ends by checking that user's status fields.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.home.activity.ApplyActivity;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Dealer onboarding through ApplyActivity: the first-login account completion (ID area from the
 * region picker, three ID photos from the album), and the dealer application with its outcome.
 */
@RunWith(AppTestRunner.class)
public class OnboardingTest {

    /**
     * Each slot opens its own popup, so the latest popup is fetched inside the loop. Choosing the
     * album needs AppHarness.photoInAlbum to have been called first.
     */
    private static void pickPhotos(ApplyActivity activity) {
        int[] slots = {R.id.image_1, R.id.image_2, R.id.image_3};
        for (int slot : slots) {
            activity.findViewById(slot).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.taking_pictures_album).performClick();
        }
    }

    /** Opens the ID-area picker and confirms its preset 山东省 济南市 历下区. */
    private static void pickArea(ApplyActivity activity) {
        // The click guard is passed first because pickArea follows other clicks on the same
        // screen.
        Core.pastDoubleClickGuard();
        activity.findViewById(R.id.item_area).performClick();
        Dialog picker = Core.latestDialog();
        // The picker's confirm button is found by its 确定 text. No wheel is moved, so the preset
        // area is what gets confirmed.
        findText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Searches depth first and returns the first TextView, including subclasses such as Button,
     * whose text equals the given string. contentEquals compares against any CharSequence, so
     * styled text matches too. Returns null when nothing matches, which the polling callers treat
     * as not yet.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String value(ApplyActivity activity, int item) {
        return ((TextView) activity.findViewById(item).findViewById(R.id.select_item_value)).getText().toString();
    }

    /** The submit button's 3 s guard (ApplyActivity.isFastClick) is shared by all screens. */
    private static void submit(ApplyActivity activity) {
        // Sleeps the full 3 s in real time so the submit click falls outside the guard. An
        // interrupt ends the sleep early but keeps the thread's interrupt flag set.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        activity.findViewById(R.id.common_title_right_text).performClick();
    }

    @Test
    public void firstLoginCompletesAccountAndOpensMain() throws IOException {
        AppHarness.startServer();
        // Clears any stored user so the login goes through the first-login path instead of reusing
        // another test's account.
        JmmConfig.clearUser(RuntimeEnvironment.getApplication());
        // The album photo must be in place before pickPhotos runs later.
        AppHarness.photoInAlbum("idcard.png");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Core.type(login, R.id.et_phone_num, "13600136000");
        Core.type(login, R.id.et_psw, "init1234");
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        // peek leaves the intent queued, so the line after the wait can still take it with
        // getNextStartedActivity.
        AppHarness.await("the application form", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), next.getComponent().getClassName());

        final ApplyActivity activity = Robolectric.buildActivity(ApplyActivity.class, next).setup().get();
        // The name is filled from the server's record for this account, and the next line checks
        // that it is then locked.
        AppHarness.await("the back office's record", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "孙悦".equals(((EditText) activity.findViewById(R.id.et_name)).getText().toString());
            }
        });
        assertFalse(activity.findViewById(R.id.et_name).isEnabled());
        // Submit stays disabled until the area, the address and all three photos are given; it is
        // checked again after them.
        assertFalse(activity.findViewById(R.id.common_title_right).isEnabled());
        pickArea(activity);
        assertEquals("山东省 济南市 历下区", value(activity, R.id.item_area));
        Core.type(activity, R.id.ed_detail_address, "历下区泉城路 1 号");
        pickPhotos(activity);
        assertTrue(activity.findViewById(R.id.common_title_right).isEnabled());
        submit(activity);
        // Submitting finishes the form and starts MainActivity. The stored user is then marked
        // initialized with "1".
        Core.awaitFinish(activity);
        assertEquals(MainActivity.class.getName(), Core.nextStarted(activity));
        assertEquals("1", JmmConfig.getUser().getIsInitialize());
    }

    /** A new ordinary user of its own, registered through the app. */
    private static void registerOwnUser(String phone) {
        // Each test registers its own phone number, so accounts made by one test do not affect
        // another.
        AppHarness.startServer();
        JmmConfig.clearUser(RuntimeEnvironment.getApplication());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Core.type(register, R.id.et_phone_num, phone);
        register.findViewById(R.id.tv_get_code).performClick();
        // Waits for the code-sent toast so the code request has finished before registering.
        Core.awaitToast(register.getString(R.string.has_send));
        Core.type(register, R.id.et_ver, "8888");
        Core.type(register, R.id.et_psw, "apply1234");
        ((CheckBox) register.findViewById(R.id.is_checkbox)).setChecked(true);
        register.findViewById(R.id.tv_register).performClick();
        // The finished screen marks the end of registration, after which filledForm reads the
        // stored user.
        Core.awaitFinish(register);
    }

    /** The form as JoinAgreementActivity opens it, filled in, with the given referee. */
    private static ApplyActivity filledForm(String phone, String refereeId, String refereeMobile) throws IOException {
        AppHarness.photoInAlbum("idcard.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class);
        // The current user is passed as the userBean extra, so registerOwnUser must have stored
        // one first.
        intent.putExtra("userBean", JmmConfig.getUser());
        ApplyActivity activity = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        activity.findViewById(R.id.item_level).performClick();
        View levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) levels.findViewById(R.id.single_selector_list)).performItemClick(null, 1, 1);
        // The choice takes effect only when the popup's confirm button is pressed.
        levels.findViewById(R.id.single_selector_sure).performClick();
        Core.type(activity, R.id.et_name, "周申请");
        Core.type(activity, R.id.et_idnumber, "370102199202023456");
        pickArea(activity);
        Core.type(activity, R.id.ed_phone, phone);
        Core.type(activity, R.id.ed_detail_address, "济南市历下区 8 号");
        Core.type(activity, R.id.ed_referee_ID, refereeId);
        Core.type(activity, R.id.ed_referee_phone, refereeMobile);
        pickPhotos(activity);
        return activity;
    }

    @Test
    public void applicationWithDealerRefereeWaitsForReview() throws IOException {
        registerOwnUser("13500135100");
        // The referee's mobile matches the dealer with this authorisation id, so the application
        // is accepted for review.
        ApplyActivity activity = filledForm("13500135100", "2019000101", "13800138000");
        assertEquals("三级批发商", value(activity, R.id.item_level));
        submit(activity);
        // The outcome is shown in a dialog, so the latest dialog is polled until it is showing
        // with the reminder text.
        AppHarness.await("the submitted prompt", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = Core.latestDialog();
                return dialog != null && dialog.isShowing()
                        && findText(dialog.getWindow().getDecorView(), "您可以通过电话或者其他通讯方式提醒推荐批发商加快审核") != null;
            }
        });
        // After the submit, the stored user's certification status becomes "1".
        assertEquals("1", JmmConfig.getUser().getCertificationStatus());
    }

    @Test
    public void wrongRefereeIsToldAndNothingChanges() throws IOException {
        registerOwnUser("13500135101");
        // Same authorisation id as the test above but a different mobile, so the referee pair does
        // not match.
        ApplyActivity activity = filledForm("13500135101", "2019000101", "13900139000");
        submit(activity);
        AppHarness.await("the referee prompt", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = Core.latestDialog();
                return dialog != null && dialog.isShowing()
                        && findText(dialog.getWindow().getDecorView(), "推荐人信息填写错误，请核实推荐人手机号和授权号！") != null;
            }
        });
        // The status stays "0": the refused submission left the stored user unchanged.
        assertEquals("0", JmmConfig.getUser().getCertificationStatus());
    }
}
