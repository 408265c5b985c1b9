/*
 * Hosts the report history page and taps two rows in turn through College.tapRow. Row 0 must start
 * OPPDetailsActivity with the extra id set to 7001, and row 1 must start nothing.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.ui.school.activity.OPPDetailsActivity;
import com.lorravik.jmm.ui.school.fragment.DataReportedListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The report history; an OPP record opens its details, a PK record has none. */
@RunWith(AppTestRunner.class)
public class DataReportTest {

    @Test
    public void reportHistoryOpensOppDetails() {
        College.loginDealer();
        final FragmentActivity host = College.host(new DataReportedListFragment());
        View root = host.getWindow().getDecorView();
        College.tapRow(root, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OPPDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("id"));
        // Lets the double-tap guard expire; a swallowed second tap would make the null check below
        // pass for the wrong reason.
        College.pause();
        College.tapRow(root, 1);
        // getNextStartedActivity already consumed the first intent, so null here means the second
        // tap started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
