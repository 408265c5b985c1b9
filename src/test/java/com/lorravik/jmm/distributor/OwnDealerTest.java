/*
 * Drives one dealer account, logged in without a signed contract, through two Robolectric flows.
 * In the first, the bill-of-lading entry on MainActivity's dealer tab shows a prompt, leads
 * through SigningContractActivity and MySignatureActivity, and afterwards opens
 * ManagementLadingActivity. In the second, one application in the subordinate-upgrade queue is
 * approved and one is refused with a reason. Robolectric never launches a started activity, so
 * awaitStart pops each recorded intent and the test builds the next screen from it by hand.
 * NotifyCenter.isExamineApply is static state shared with the screens and is reset after every
 * test.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.distributor.activity.LowerUpgradeDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.LowerUpgradeListActivity;
import com.lorravik.jmm.ui.distributor.activity.MySignatureActivity;
import com.lorravik.jmm.ui.distributor.activity.SigningContractActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.ManagementLadingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 何丽华, a dealer of her own: the contract signed through the restock gate, and her
 * subordinates' upgrade applications approved and refused.
 */
@RunWith(AppTestRunner.class)
public class OwnDealerTest {

    /** A review screen sets the "a review was just done" flag as it closes; the queues of later tests must not see it. */
    @After
    public void noReviewLeftDone() {
        // The flag is assigned through the class, so it is static and would otherwise carry from
        // one test into the next in the same run.
        NotifyCenter.isExamineApply = false;
    }

    /**
     * Waits until isFinishing() turns true. The label is built from the class name, so for the pad
     * it reads "MySignatureActivity to close".
     */
    private static void awaitFinish(final Activity activity) {
        AppHarness.await(activity.getClass().getSimpleName() + " to close", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * The condition only peeks, so waiting consumes nothing; getNextStartedActivity then pops the
     * intent, so a later call sees only starts made after this one.
     */
    private static Intent awaitStart(final Activity activity) {
        AppHarness.await("the next screen", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds and sets up MainActivity, taps the tab-bar child whose id is but_4, and returns the
     * activity for further lookups.
     */
    private static MainActivity openDealerTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Relies on the layout: the tab bar must be child 1 of the view pager's parent. Another
        // order yields the wrong view, or a ClassCastException when that child is not a ViewGroup.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_viewpager).getParent()).getChildAt(1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.but_4) {
                Dealer.tap(bar.getChildAt(i));
            }
        }
        return main;
    }

    /**
     * Reads everything the URL returns and decodes it as UTF-8; the finally block closes the
     * stream even when the read throws.
     */
    private static String page(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Draws one diagonal stroke: DOWN at (10, 10), then MOVE and UP at (60, 60), each with zero
     * down and event times.
     */
    private static void stroke(final View view) {
        // A width of 0 means the pad has not been laid out yet, and touches sent before then would
        // fall outside its bounds.
        AppHarness.await("the signing pad laid out", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return view.getWidth() > 0;
            }
        });
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float at = action == MotionEvent.ACTION_DOWN ? 10 : 60;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
        }
    }

    @Test
    public void signingTheContractOpensTheRestockGate() throws IOException {
        Dealer.login("13312700127"); // 何丽华, a grading-2 dealer whose contract is not signed yet
        // Granted before any screen opens, so the storage permission checks pass without a request
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openDealerTab();
        Dealer.tap(main.findViewById(R.id.item_bill_of_lading));
        // While the contract is unsigned, the gate answers with a dialog instead of a screen.
        AppHarness.await("the gate's dialog", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("请先完善合同信息", Dealer.text(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content)));
        // Confirming the prompt is what starts the signing screen that awaitStart picks up next.
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));

        SigningContractActivity signing = Robolectric.buildActivity(SigningContractActivity.class, awaitStart(main)).setup().get();
        WebView contract = signing.findViewById(R.id.web_contract);
        // Robolectric's WebView renders nothing, so the test downloads the last loaded URL itself
        // and checks its HTML heading.
        assertTrue(page(shadowOf(contract).getLastLoadedUrl()).contains("<h3>经销商合同</h3>"));
        Dealer.tap(signing.findViewById(R.id.tv_sign));
        // The sign button starts the pad for a result. The recorded request carries the intent
        // used both to build the pad and to hand its result back.
        ShadowActivity.IntentForResult sign = shadowOf(signing).getNextStartedActivityForResult();
        MySignatureActivity pad = Robolectric.buildActivity(MySignatureActivity.class, sign.intent).setup().get();
        stroke(pad.findViewById(R.id.sv_sign_view));
        pad.findViewById(R.id.btn_sure).performClick();
        awaitFinish(pad);
        // The saved signature is reported as a relative path under sign/.
        assertTrue(shadowOf(pad).getResultIntent().getStringExtra("relative_path").startsWith("sign/"));
        // Feeds the pad's result code and intent into the signing screen's onActivityResult, as
        // the system would on the pad's return.
        shadowOf(signing).receiveResult(sign.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        awaitFinish(signing);

        // Pops every start still recorded on main, so the awaitStart after the second tap can only
        // return the start that tap causes.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the signing pad's start, already followed
        }
        Dealer.tap(main.findViewById(R.id.item_bill_of_lading));
        // With the contract signed, the same entry now goes straight to ManagementLadingActivity.
        assertEquals(ManagementLadingActivity.class.getName(), awaitStart(main).getComponent().getClassName());
    }

    /** Opens the queue's row, waits for the application, and presses the decision button. */
    private static LowerUpgradeDetailActivity decide(LowerUpgradeListActivity queue, RecyclerView list, int row, String applicant, int button) {
        // Tapping the row starts the detail screen; awaitStart pops that intent from the queue's
        // record.
        Dealer.tapRow(list, row);
        final LowerUpgradeDetailActivity detail = Robolectric.buildActivity(LowerUpgradeDetailActivity.class, awaitStart(queue)).setup().get();
        AppHarness.await("the application", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // ll_bottom turns visible once the application has loaded, so the applicant text
                // and decision buttons are then in place.
                return detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(applicant, Dealer.text(detail.findViewById(R.id.tv_3)));
        Dealer.tap(detail.findViewById(button));
        // Returned so the caller can answer the dialog the button opened and wait for the screen
        // to close.
        return detail;
    }

    @Test
    public void upgradeApplicationsAreApprovedAndRefusedWithAReason() {
        // Also cleared before the run, so the queue starts from false whatever set it earlier.
        NotifyCenter.isExamineApply = false;
        Dealer.login("13312700127"); // 何丽华, a grading-2 dealer whose contract is not signed yet
        // The controller is kept so the queue can be paused and resumed later.
        ActivityController<LowerUpgradeListActivity> controller = Robolectric.buildActivity(LowerUpgradeListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_examinelist);
        // Waits for two rows: row 0 is approved and row 1 is refused below.
        Dealer.rows(list, 2);
        // Before any decision, the examine_state view that Dealer.inList finds must still show the
        // waiting state.
        assertEquals("▪待审核", Dealer.text(Dealer.inList(list, R.id.examine_state)));

        // btn_right approves and raises a confirmation prompt, which the next line answers.
        LowerUpgradeDetailActivity approved = decide(controller.get(), list, 0, "何敏", R.id.btn_right);
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        awaitFinish(approved);
        // btn_left refuses and raises a reason dialog; tv_choose submits the text typed into
        // et_content_.
        LowerUpgradeDetailActivity refused = decide(controller.get(), list, 1, "林涛", R.id.btn_left);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content_)).setText("汇款凭证不清晰");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose).performClick();
        awaitFinish(refused);

        // Runs the queue's onPause and onResume, which the test relies on to reload the list with
        // both decisions.
        controller.pause().resume();
        // Polls the first row until it shows approved; only then is the second row checked.
        AppHarness.await("the decisions in the queue", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "▪审核通过".equals(Dealer.text(Dealer.inList(list, R.id.examine_state)));
            }
        });
        // The second row, found by position, must show the failed state and the reason exactly as
        // typed after its "失败原因: " prefix.
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("▪审核失败", Dealer.text(second.findViewById(R.id.examine_state)));
        assertEquals("失败原因: 汇款凭证不清晰", Dealer.text(second.findViewById(R.id.tv_fail_reason)));
    }
}
