/*
 * Runs one approval end to end across two logins. ZHAO's stock is read first. WANG then opens the
 * review hub, follows the transfer queue to request 501 and approves it through the confirm
 * dialog. ZHAO's stock is then read again. Because the box count is read before approving, only
 * the change of 2 is asserted, whatever other tests have already taken.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.ExamineAuditActivity;
import com.lorravik.jmm.ui.distributor.activity.ExamineAuditDetailsActivity;
import com.lorravik.jmm.ui.distributor.activity.MyExamineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The review hub marks waiting transfer requests; the dealer approves one and the applicant's stock changes. */
@RunWith(AppTestRunner.class)
public class TransferReviewTest {

    @Test
    public void dealerApprovesAWaitingTransferRequest() {
        Dealer.login(Dealer.ZHAO);
        // 赵强 holds 301 only (18 boxes, less any pick-up by PickUpTest)
        String before = Dealer.stock().get(0);
        // Every non-digit is stripped, so a text such as 库存：18盒 gives 18.
        int boxes = Integer.parseInt(before.replaceAll("\\D", ""));
        Dealer.login(Dealer.WANG);
        final MyExamineActivity hub = Robolectric.buildActivity(MyExamineActivity.class).setup().get();
        AppHarness.await("hub flags", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // the upgrade queue has nothing waiting, so its mark goes
                return hub.findViewById(R.id.new_4).getVisibility() == View.GONE;
            }
        });
        // new_1 is checked only after new_4 has gone, so the hub has applied its marks before the
        // transfer mark is read.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.new_1).getVisibility());
        Dealer.tap(hub.findViewById(R.id.tv_1));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ExamineAuditActivity.class.getName(), next.getComponent().getClassName());

        ExamineAuditActivity queue = Robolectric.buildActivity(ExamineAuditActivity.class, next).setup().get();
        RecyclerView list = queue.findViewById(R.id.recyclerview);
        Dealer.rows(list, 2);
        Dealer.tapRow(list, 0);
        next = shadowOf(queue).getNextStartedActivity();
        // The first queue row must carry the request id 501 to the details screen.
        assertEquals("501", next.getStringExtra("aId"));

        final ExamineAuditDetailsActivity details = Robolectric.buildActivity(ExamineAuditDetailsActivity.class, next).setup().get();
        AppHarness.await("the request", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "赵强".equals(Dealer.text(details.findViewById(R.id.tv_1)));
            }
        });
        assertEquals("￥100.00", Dealer.text(details.findViewById(R.id.tv_7)));
        // The bottom bar with the decision buttons shows while the request waits; its
        // disappearance after confirming is how the test knows the approval went through.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_bottom).getVisibility());
        Dealer.tap(details.findViewById(R.id.btn_right));
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        AppHarness.await("approval", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return details.findViewById(R.id.ll_bottom).getVisibility() == View.GONE;
            }
        });
        // the request gives up 2 boxes of 301 for 3 of 302
        Dealer.login(Dealer.ZHAO);
        // After approval, 301 drops by the 2 boxes given up and 302 appears second with the 3
        // boxes taken.
        assertEquals(Arrays.asList("库存：" + (boxes - 2) + "盒", "库存：3盒"), Dealer.stock());
    }
}
