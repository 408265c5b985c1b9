/*
 * Opens LowerlevelDeliveryDetailActivity straight from an intent that carries a subordinate's
 * pick-up record id, checks the loaded record, and confirms it. It then opens a fresh instance of
 * the same record and confirms again. The second confirmation must be refused with a toast and
 * must leave the screen open. NotifyCenter.isExamineApply is static state shared with later tests,
 * so it is cleared after each test.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.distributor.activity.LowerlevelDeliveryDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older pick-up screen, started by nothing: a subordinate's pick-up record from its
 * intent, confirmed once; a second confirmation is refused.
 */
@RunWith(AppTestRunner.class)
public class PickUpReviewTest {

    /** A review screen sets the "a review was just done" flag as it closes; the queues of later tests must not see it. */
    @After
    public void noReviewLeftDone() {
        NotifyCenter.isExamineApply = false;
    }

    /**
     * The record id travels as a string extra. open waits until order_no shows the record's
     * number, the sign that the request has answered.
     */
    private static LowerlevelDeliveryDetailActivity open(String recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LowerlevelDeliveryDetailActivity.class);
        intent.putExtra("subordinatePickGoodsRecordId", recordId);
        final LowerlevelDeliveryDetailActivity activity = Robolectric.buildActivity(LowerlevelDeliveryDetailActivity.class, intent).setup().get();
        AppHarness.await("the record", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "TH202003010001".equals(Dealer.text(activity.findViewById(R.id.order_no)));
            }
        });
        return activity;
    }

    private static void awaitToast(final String text) {
        AppHarness.await("the toast " + text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void pickUpRecordIsConfirmedOnce() {
        Dealer.login(Dealer.WANG);
        LowerlevelDeliveryDetailActivity record = open("3001");
        assertEquals("赵强", Dealer.text(record.findViewById(R.id.order_user_name)));
        // Waits for both goods rows before reading the points totals, which the same record fills.
        Dealer.rows((RecyclerView) record.findViewById(R.id.recycler_goods), 2);
        assertEquals("200", Dealer.text(record.findViewById(R.id.specialIntegral)));
        assertEquals(View.GONE, record.findViewById(R.id.ll_platinumIntegral).getVisibility());
        Dealer.tap(record.findViewById(R.id.confirm));
        awaitToast("确认成功");

        // A new instance with the same id, so the second attempt sees the state the first one left
        // on the server.
        LowerlevelDeliveryDetailActivity again = open("3001");
        Dealer.tap(again.findViewById(R.id.confirm));
        awaitToast("该提货申请已确认");
        // The refusal leaves the screen open rather than closing it.
        assertFalse(again.isFinishing());
    }
}
