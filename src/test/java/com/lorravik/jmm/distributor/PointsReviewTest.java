/*
 * Reviews one points-recharge application. review opens IntegralExamineListActivity, finds the
 * application's row through rowOf, and checks its waiting state and applicant. It then opens
 * IntegralExamineDetailActivity from the row tap, checks the amount, and lets a Decision press the
 * buttons. Finally it pauses and resumes the queue until the row shows the outcome. Each test logs
 * in as the reviewing account and supplies its own Decision: pass with a confirmation, or refuse
 * with a typed reason.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.IntegralExamineDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.IntegralExamineListActivity;
import com.lorravik.jmm.ui.distributor.bean.IntegralRechargeApply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The points-recharge review queue (started by nothing; opened from its own intent): the
 * superior opens a waiting recharge and passes or refuses it; the queue then shows the decision.
 */
@RunWith(AppTestRunner.class)
public class PointsReviewTest {

    /** The queue's row of that application, once the list holds it. */
    private static int rowOf(final RecyclerView list, final String id) {
        // Starts at -1, meaning not found; the anonymous Condition writes the index into this
        // slot.
        final int[] row = {-1};
        AppHarness.await("application " + id, new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The adapter may not be set before the first load.
                if (list.getAdapter() == null) {
                    return false;
                }
                // Reads the adapter's raw data list and compares each entry's application id.
                // Every entry is cast to IntegralRechargeApplyListBean, so an entry of another
                // type throws ClassCastException. If the id appears twice, the last index wins.
                List<?> data = ((BaseQuickAdapter) list.getAdapter()).getData();
                for (int i = 0; i < data.size(); i++) {
                    if (id.equals(((IntegralRechargeApply.ResultBean.IntegralRechargeApplyListBean) data.get(i)).getIntegralRechargeApplyId())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });
        // Never -1 here, since the wait returns only once the id has been found.
        return row[0];
    }

    /** Opens the waiting application from the queue; the reviewer decides with decide, then the queue shows state. */
    private static void review(String id, String applicant, String money, Decision decide, final String state) {
        // The controller is kept for the pause and resume after the decision.
        ActivityController<IntegralExamineListActivity> controller = Robolectric.buildActivity(IntegralExamineListActivity.class).setup();
        IntegralExamineListActivity queue = controller.get();
        final RecyclerView list = queue.findViewById(R.id.recycler_examinelist);
        int row = rowOf(list, id);
        // The result is unused; this ensures rows are bound, as findViewByPosition returns null
        // for a position that is not laid out.
        Dealer.inList(list, R.id.examine_state);
        View shown = list.getLayoutManager().findViewByPosition(row);
        assertEquals("▪待审核", Dealer.text(shown.findViewById(R.id.examine_state)));
        assertEquals(applicant, Dealer.text(shown.findViewById(R.id.content_one)));
        Dealer.tapRow(list, row);
        // Taken without waiting, so the row tap must start the detail screen at once.
        Intent next = shadowOf(queue).getNextStartedActivity();
        final IntegralExamineDetailActivity detail = Robolectric.buildActivity(IntegralExamineDetailActivity.class, next).setup().get();
        AppHarness.await("the application", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // ll_bottom turns visible once the application has loaded, so the amount and
                // decision buttons are then in place.
                return detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE;
            }
        });
        // tv_2 holds the applied amount with two decimals, as in "3000.00".
        assertEquals(money, Dealer.text(detail.findViewById(R.id.tv_2)));
        decide.on(detail);
        // Both decisions end by closing the detail screen, which the test takes as the end of the
        // decision.
        AppHarness.await("the decision", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return detail.isFinishing();
            }
        });
        // Runs onPause and onResume, which the test relies on to reload the queue.
        controller.pause().resume();
        final int at = row;
        AppHarness.await("the queue after the decision", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Rows are looked up on every poll because the reload rebinds them; shown may be
                // null until the row is laid out again.
                Dealer.inList(list, R.id.examine_state);
                View shown = list.getLayoutManager().findViewByPosition(at);
                return shown != null && state.equals(Dealer.text(shown.findViewById(R.id.examine_state)));
            }
        });
    }

    /**
     * Lets each test supply the presses on the detail screen that make up its decision.
     */
    private interface Decision {
        void on(IntegralExamineDetailActivity detail);
    }

    @Test
    public void superiorPassesAWaitingRecharge() {
        Dealer.login(Dealer.WANG);
        review("1102", "孙悦  二级经销商", "3000.00", new Decision() {
            @Override
            public void on(IntegralExamineDetailActivity detail) {
                // btn_right raises a confirmation prompt, which prompt_sure answers.
                Dealer.tap(detail.findViewById(R.id.btn_right));
                Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
            }
        }, "▪审核通过");
    }

    @Test
    public void superiorRefusesARechargeWithAReason() {
        Dealer.login(Dealer.ZHAO);
        review("1104", "周杰  二级经销商", "3000.00", new Decision() {
            @Override
            public void on(IntegralExamineDetailActivity detail) {
                // btn_left opens a reason dialog; tv_choose submits the reason typed into
                // et_content_.
                Dealer.tap(detail.findViewById(R.id.btn_left));
                Dialog reason = ShadowDialog.getLatestDialog();
                ((EditText) reason.findViewById(R.id.et_content_)).setText("凭证金额不符");
                reason.findViewById(R.id.tv_choose).performClick();
            }
        }, "▪审核失败");
    }
}
