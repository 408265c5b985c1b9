/*
 * Checks the profile screen for the ZHAO dealer: its name line joins the name and grade with ▪,
 * the contract entry item_5 is shown, the licence entry item_7 ends up GONE, and item_3 opens
 * DeliveryAddressActivity. The name is read right after the wait on item_7, so it must be filled
 * by the time the licence switch is applied.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.DeliveryAddressActivity;
import com.lorravik.jmm.ui.distributor.activity.PersonalInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My profile shows my name and only the entries my grade and the licence switch allow. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsContractEntryHidesLicenceAndOpensAddresses() {
        Dealer.login(Dealer.ZHAO);
        final PersonalInformationActivity activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // the licence upload is switched off for 赵强
        AppHarness.await("the licence switch", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return activity.findViewById(R.id.item_7).getVisibility() == View.GONE;
            }
        });
        assertEquals("赵强▪二级经销商", Dealer.text(activity.findViewById(R.id.tv_name)));
        // grading 3 signs a contract
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_5).getVisibility());
        Dealer.tap(activity.findViewById(R.id.item_3));
        // The address entry starts its activity directly on the tap, so the Intent is read without
        // waiting.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
    }
}
