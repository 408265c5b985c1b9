/*
 * Covers the main screen's prompt to confirm a user's referrer and superior. validation() logs in,
 * opens MainActivity, follows its confirmation dialog into InformationValidationActivity and waits
 * until the record is shown. One test confirms the record. The other edits it in
 * InformationModificationActivity, is refused once, then succeeds. Both tests log in again at the
 * end because the changed status is read from the user stored by that login.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.home.activity.InformationModificationActivity;
import com.lorravik.jmm.ui.home.activity.InformationSuccessActivity;
import com.lorravik.jmm.ui.home.activity.InformationValidationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Dealer onboarding: confirm the referrer and superior on record, or submit a correction for review. */
@RunWith(AppTestRunner.class)
public class ReferrerConfirmationTest {

    /** Logs in, follows the shell's confirmation prompt and waits for the details on record. */
    private static InformationValidationActivity validation(String phone, String password) {
        Core.login(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt is polled until the latest dialog is showing with this exact text, since it
        // may appear after setup returns.
        AppHarness.await("the confirmation prompt", () -> Core.latestDialog() != null && Core.latestDialog().isShowing()
                && "请确认您推荐人与上级的信息是否准确".equals(((TextView) Core.latestDialog().findViewById(R.id.prompt_content)).getText().toString()));
        Core.latestDialog().findViewById(R.id.prompt_sure).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationValidationActivity.class.getName(), next.getComponent().getClassName());
        final InformationValidationActivity activity = Robolectric.buildActivity(InformationValidationActivity.class, next).setup().get();
        // Waiting on the referrer row, shown as a name, a slash and the JMM-prefixed id, means the
        // other rows are filled before they are asserted.
        AppHarness.await("the referrer on record", () -> "王丽/JMM2019000101".equals(text(activity, R.id.tv_1)));
        assertEquals("13800138000", text(activity, R.id.tv_2));
        assertEquals("陳美玲/JMM2019000104", text(activity, R.id.tv_3));
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses the sure button of the given prompt dialog. Callers pass Core.latestDialog(), so it
     * must be the dialog just shown.
     */
    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.prompt_sure).performClick();
    }

    @Test
    public void confirmedDetailsEndThePrompt() {
        InformationValidationActivity activity = validation("13312100002", "conf1234");
        activity.findViewById(R.id.btn_right).performClick();
        // Confirming asks once more in a dialog before anything is sent.
        confirm(Core.latestDialog());
        Core.awaitFinish(activity);
        // Logging in again reloads the user from the server so the new status "2" can be read.
        Core.login("13312100002", "conf1234");
        assertEquals("2", JmmConfig.getUser().getSureSupperStatus());
    }

    @Test
    public void correctedReferrerWaitsForReviewAndAWrongOneIsRefused() {
        InformationValidationActivity validation = validation("13312100003", "edit1234");
        validation.findViewById(R.id.btn_left).performClick();
        Intent edit = shadowOf(validation).getNextStartedActivity();
        InformationModificationActivity activity = Robolectric.buildActivity(InformationModificationActivity.class, edit).setup().get();
        // The edit form is prefilled with the authorisation id on record, without the JMM prefix
        // shown on the validation screen.
        assertEquals("2019000101", text(activity, R.id.ed_2));
        Core.type(activity, R.id.ed_1, "赵强");
        Core.type(activity, R.id.ed_2, "2019000103");
        activity.findViewById(R.id.btn_submission).performClick();
        confirm(Core.latestDialog());
        // The first attempt keeps the mobile from the record, which does not match the new name
        // and id, so it is refused. Only ed_3 is changed before trying again.
        Core.awaitToast("推荐人信息有误，请核实姓名、授权号和手机号");
        Core.type(activity, R.id.ed_3, "13700137000");
        activity.findViewById(R.id.btn_submission).performClick();
        confirm(Core.latestDialog());
        Core.awaitFinish(activity);
        assertEquals(InformationSuccessActivity.class.getName(), Core.nextStarted(activity));
        Core.login("13312100003", "edit1234");
        // After a correction the status is "1", waiting for review, while confirming sets "2".
        assertEquals("1", JmmConfig.getUser().getSureSupperStatus());
    }
}
