/*
 * Covers signing up for a college activity as the logged-in dealer. The first test goes from the
 * first row of the list to the details of activity "401", taps sign-up, and expects
 * TopUpReturnActivity with payType "1", then the ticket button. The second test signs up only when
 * needed, then opens the e-ticket from the details screen. It finally finds the activity at the
 * head of a list of the user's sign-ups.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexActivity;
import com.lorravik.jmm.ui.school.activity.CheckElectronicTicketActivity;
import com.lorravik.jmm.ui.school.activity.CollegeActivityDetailsActivity;
import com.lorravik.jmm.ui.school.fragment.MyActivityListFragment;
import com.lorravik.jmm.ui.school.activity.TopUpReturnActivity;
import com.lorravik.jmm.ui.school.fragment.ActivityListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The activities list opens an activity; a free sign-up succeeds and shows the ticket button. */
@RunWith(AppTestRunner.class)
public class ActivitiesTest {

    @Test
    public void freeActivitySignUpSucceeds() {
        College.loginDealer();
        FragmentActivity host = College.host(new ActivityListFragment());
        // Row 0 must be activity "401", as the extra checked below requires.
        College.tapRow(host.getWindow().getDecorView(), 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CollegeActivityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("401", next.getStringExtra("activity_id"));

        final CollegeActivityDetailsActivity details = Robolectric.buildActivity(CollegeActivityDetailsActivity.class, next).setup().get();
        // Waiting for the sign-up button's label makes sure the details have loaded before the
        // tap.
        College.awaitText(details.getWindow().getDecorView(), "立即报名");
        College.pause();
        details.findViewById(R.id.btn_2).performClick();
        AppHarness.await("the sign-up result", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity
                // below can still read it.
                return shadowOf(details).peekNextStartedActivity() != null;
            }
        });
        Intent result = shadowOf(details).getNextStartedActivity();
        assertEquals(TopUpReturnActivity.class.getName(), result.getComponent().getClassName());
        // The failed top-up in CoinsTest expects payType "2" instead.
        assertEquals("1", result.getStringExtra("payType"));
        // reloaded: signed up, so the e-ticket button shows
        AppHarness.await("the ticket button", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return details.findViewById(R.id.btn_1).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** After signing up, the e-ticket shows the user and the activity, and "我的活动报名" lists it. */
    @Test
    public void signedUpActivityHasTicketAndIsListed() {
        College.loginDealer();
        Intent intent = new Intent().putExtra("activity_id", "401");
        final CollegeActivityDetailsActivity details = Robolectric.buildActivity(CollegeActivityDetailsActivity.class, intent).setup().get();
        College.awaitText(details.getWindow().getDecorView(), "春季养生沙龙");
        // Signs up here only when the ticket button is hidden, so the test holds whether or not
        // the first test ran before it.
        if (details.findViewById(R.id.btn_1).getVisibility() != View.VISIBLE) {
            College.pause();
            details.findViewById(R.id.btn_2).performClick();
            AppHarness.await("the ticket button", new AppHarness.Condition() {
                @Override
                public boolean met() {
                    return details.findViewById(R.id.btn_1).getVisibility() == View.VISIBLE;
                }
            });
        }
        // Drops the intents queued by the sign-up, so the next read returns the start of the
        // ticket screen.
        shadowOf(details).clearNextStartedActivities();
        College.pause();
        details.findViewById(R.id.btn_1).performClick();
        Intent ticket = shadowOf(details).getNextStartedActivity();
        assertEquals(CheckElectronicTicketActivity.class.getName(), ticket.getComponent().getClassName());
        CheckElectronicTicketActivity shown = Robolectric.buildActivity(CheckElectronicTicketActivity.class, ticket).setup().get();
        // The e-ticket shows the logged-in dealer's name and the activity's title.
        assertEquals("王丽", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("春季养生沙龙", ((TextView) shown.findViewById(R.id.text_title)).getText().toString());

        // Once loaded, the fragment built with "3" must show activity "401" as its first entry.
        final FragmentActivity host = College.host(MyActivityListFragment.getInstance("3"));
        AppHarness.await("the sign-up listed", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The null check keeps the wait going while College.list has nothing to return.
                com.chad.library.adapter.base.BaseQuickAdapter list = College.list(host.getWindow().getDecorView());
                return list != null && ((CollegeIndexActivity.ResultBean.ActivityListBean) list.getData().get(0)).getActivity_id().equals("401");
            }
        });
    }
}
