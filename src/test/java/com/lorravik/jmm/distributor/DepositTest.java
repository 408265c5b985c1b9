/*
 * Logs in as Dealer.ZHAO and opens the deposit screen. Once the owed amount 2000.00 has loaded, it
 * checks the shortfall note, the visible refusal panel and its reason text. It then taps the pay
 * button and reads the activities started for a result until one carries request code 1500. That
 * one must target UserUpgradeActivity with the name extra for paying the deposit.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.MyMarginActivity;
import com.lorravik.jmm.ui.distributor.activity.UserUpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** My deposit shows what is owed and the last refusal; paying opens the remittance form. */
@RunWith(AppTestRunner.class)
public class DepositTest {

    @Test
    public void owedDepositShowsRefusalAndOpensThePaymentForm() {
        Dealer.login(Dealer.ZHAO);
        final MyMarginActivity activity = Robolectric.buildActivity(MyMarginActivity.class).setup().get();
        // The note and refusal assertions depend on the same load as the amount, so they only run
        // after bond_number shows 2000.00.
        AppHarness.await("the deposit", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "2000.00".equals(Dealer.text(activity.findViewById(R.id.bond_number)));
            }
        });
        assertEquals("保证金不足, 您需补交当前经销商保证金差额", Dealer.text(activity.findViewById(R.id.bond_state_note)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_view).getVisibility());
        assertEquals("审核失败原因：汇款凭证不清晰", Dealer.text(activity.findViewById(R.id.tv_content)));

        Dealer.tap(activity.findViewById(R.id.btn_margin));
        final ShadowActivity shadow = shadowOf(activity);
        // A one-element array lets the anonymous Condition keep the matching start, since a local
        // captured by an anonymous class cannot be reassigned.
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AppHarness.await("the payment form", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // skips screens other tests' log-ins may still open
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                // Each call consumes one queued start and drops any whose request code differs.
                // Once a match is kept, later null results do not clear it.
                if (next != null && next.requestCode == 1500) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        ShadowActivity.IntentForResult next = started[0];
        assertEquals(UserUpgradeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("缴纳保证金", next.intent.getStringExtra("name"));
        assertEquals(1500, next.requestCode);
    }
}
