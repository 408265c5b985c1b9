/*
 * Drives the dealer upgrade hub for a logged-in dealer. The test checks which application buttons
 * the adapter holds, taps the first one, and waits for the hub to start its next screen. It then
 * builds that screen from the captured intent and checks its package rows. The start is read
 * through the activity's Robolectric shadow, so the wait peeks at the intent and leaves it queued
 * for the get that follows.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.DealerUpgradeActivity;
import com.lorravik.jmm.ui.distributor.activity.PackageTypeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The upgrade hub offers the applications the server allows; applying for myself opens the upgrade packages. */
@RunWith(AppTestRunner.class)
public class UpgradeTest {

    @Test
    public void selfUpgradePassesTheChecksAndListsUpgradePackages() {
        Dealer.login(Dealer.WANG);
        final DealerUpgradeActivity hub = Robolectric.buildActivity(DealerUpgradeActivity.class).setup().get();
        RecyclerView buttons = hub.findViewById(R.id.recyclerview);
        Dealer.rows(buttons, 4);
        // grading 2 with the deposit paid: no deposit button
        assertEquals(Arrays.asList("本人申请升级", "借力升级申请", "预定一级批发商", "升级记录"),
                ((BaseQuickAdapter) buttons.getAdapter()).getData());
        Dealer.tapRow(buttons, 0);
        final ShadowActivity shadow = shadowOf(hub);
        AppHarness.await("the package list", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Peek leaves the started intent queued. Calling getNextStartedActivity here would
                // consume it, and the read below would then find nothing.
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PackageTypeListActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent keeps whatever extras the hub put on it for the
        // package list.
        PackageTypeListActivity packages = Robolectric.buildActivity(PackageTypeListActivity.class, next).setup().get();
        Dealer.rows((RecyclerView) packages.findViewById(R.id.recycleView), 2);
    }
}
