/*
 * Drives the OPP and PK upload screens end to end under Robolectric. The OPP test fills the form's
 * header, footer and three ranking rows through its RecyclerView. It checks that the submit button
 * becomes clickable only once the rows are filled, submits, and waits for the upload screen to
 * finish. It then taps row 0 of the reported-data list and waits for the details screen to show
 * the submitted team name and a member. The PK test submits an empty form and expects a refusal
 * toast while the screen stays open.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.activity.OPPDetailsActivity;
import com.lorravik.jmm.ui.school.activity.OPPUploadActivity;
import com.lorravik.jmm.ui.school.activity.PKUploadActivity;
import com.lorravik.jmm.ui.school.fragment.DataReportedListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** OPP and PK reports submitted by a user of their own (赵强), listed and read back. */
@RunWith(AppTestRunner.class)
public class ReportUploadTest {

    /**
     * Casts the view found under id inside the given item root; a missing view or one of another
     * type throws, which fails the test at that step.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A tall screen, so the whole form (header, three rows, footer) is laid out at once. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void submittedOppReportIsListedAndShowsItsDetails() {
        // Login comes first so that every activity built below starts with this account in place.
        College.login("13700137000", "123456");
        final OPPUploadActivity upload = Robolectric.buildActivity(OPPUploadActivity.class).setup().get();
        // The form is one RecyclerView: position 0 is the header, 1 to 3 are the ranking rows and
        // 4 is the footer. findViewHolderForAdapterPosition returns null for unbound positions,
        // which is why the tall-screen qualifier keeps all five bound.
        RecyclerView form = upload.findViewById(R.id.recyclerview);
        // the header and footer first, then the three ranking rows, whose edits turn the button on
        View header = form.findViewHolderForAdapterPosition(0).itemView;
        View footer = form.findViewHolderForAdapterPosition(4).itemView;
        type(header, R.id.ed_1, "强者团队");
        type(header, R.id.ed_2, "Z09");
        type(header, R.id.ed_3, "赵强");
        type(header, R.id.ed_4, "13700137000");
        type(header, R.id.ed_5, "30");
        type(header, R.id.ed_6, "6000.00");
        type(footer, R.id.ed_content, "本月群销售");
        // The button must still be off with only the header and footer filled, so this check has
        // to run before the rows are typed.
        assertFalse(upload.findViewById(R.id.btn_submit).isClickable());
        // Each row gets an amount from 4 - position, giving 3000.00, 2000.00 and 1000.00, and a
        // phone number ending in its position.
        for (int position = 1; position <= 3; position++) {
            View row = form.findViewHolderForAdapterPosition(position).itemView;
            type(row, R.id.ed_1, "成员" + position);
            type(row, R.id.ed_7, (4 - position) + "000.00");
            type(row, R.id.ed_9, "1381111000" + position);
        }
        // Only with all three rows filled does the button become clickable, and then the click is
        // actually sent.
        assertTrue(upload.findViewById(R.id.btn_submit).isClickable());
        upload.findViewById(R.id.btn_submit).performClick();
        // The upload completes asynchronously, so the test polls until the activity is finishing,
        // which is taken as the sign that the report was accepted.
        AppHarness.await("the report accepted", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return upload.isFinishing();
            }
        });

        // The list is read in a freshly hosted fragment. Row 0 is expected to be the report just
        // sent, as its details must carry the same team name.
        FragmentActivity host = College.host(new DataReportedListFragment());
        College.tapRow(host.getWindow().getDecorView(), 0);
        // Robolectric records the started intent instead of launching it, so the details screen is
        // built here from that intent to keep its extras.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OPPDetailsActivity.class.getName(), next.getComponent().getClassName());
        final OPPDetailsActivity details = Robolectric.buildActivity(OPPDetailsActivity.class, next).setup().get();
        // Waits for both a header value and a ranking row's member name, which proves both parts
        // of the report were stored and loaded.
        College.awaitText(details.getWindow().getDecorView(), "强者团队");
        College.awaitText(details.getWindow().getDecorView(), "成员2");
    }

    @Test
    public void pkReportWithoutTeamNameIsRefused() {
        College.login("13700137000", "123456");
        PKUploadActivity upload = Robolectric.buildActivity(PKUploadActivity.class).setup().get();
        // Nothing is typed, so the refusal is expected to name the first required field, the team
        // name.
        upload.findViewById(R.id.btn_submit).performClick();
        AppHarness.await("the server's refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Calling equals on the literal keeps a still-null latest toast from throwing
                // while the wait polls.
                return "请输入团队名称".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused report leaves the upload screen open.
        assertFalse(upload.isFinishing());
    }
}
