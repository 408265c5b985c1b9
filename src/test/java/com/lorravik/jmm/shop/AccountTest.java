/*
 * Compares the monthly account list with the per-month detail screen for the logged-in dealer. The
 * test waits until the list adapter holds more than one month and builds row views directly with
 * getView to read their figures. It checks last month's row against the header at the top of the
 * screen. It then clicks a row's partner-performance area and builds the detail activity from the
 * intent that click started, where the same totals must appear.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.NewMyAccountActivity;
import com.lorravik.jmm.ui.newApp.my.activity.YWHBYJActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My account: each month's performance and income, as that month's detail computes them, and last month's. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * Finds a TextView by id under any root, whether a detached row view or the window's decor
     * view. It throws ClassCastException if the id belongs to a view of another type.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aMonthsFiguresEqualThatMonthsDetail() {
        Shop.loginDealer();
        final NewMyAccountActivity activity = Robolectric.buildActivity(NewMyAccountActivity.class).setup().get();
        final ListView months = activity.findViewById(R.id.infoList);
        AppHarness.await("the months", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // More than one row is required because last month is read from the row at count
                // minus two.
                return months.getAdapter() != null && months.getAdapter().getCount() > 1;
            }
        });
        // from November, the first month with paid orders, up to this month
        View november = months.getAdapter().getView(0, null, months);
        assertEquals("2026-11", text(november, R.id.monthInfo));
        // 9004 69 + 9010 248; 陈刚 518 + 林晓 119; 陈刚's market alone reaches 300; a fifth of 317
        assertEquals("317.00", text(november, R.id.gryjText));
        assertEquals("637.00", text(november, R.id.hbyjText));
        assertEquals("1", text(november, R.id.scyjText));
        assertEquals("63.40", text(november, R.id.shouRuText));
        // Rows run from the first month up to this month, so the second-to-last row is last month.
        // The screen's personal-performance header must show that row's figure.
        View last = months.getAdapter().getView(months.getAdapter().getCount() - 2, null, months);
        assertEquals(text(last, R.id.gryjText), text(activity.getWindow().getDecorView(), R.id.geRenYeJi));

        november.findViewById(R.id.huoBanYeJieLayout).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        final YWHBYJActivity detail = Robolectric.buildActivity(YWHBYJActivity.class, open).setup().get();
        // The detail screen loads its figures after setup, so the test waits for the team total
        // before reading the other fields.
        AppHarness.await("the month's detail", new AppHarness.Condition() {
            @Override
            public boolean met() {
                View team = Shop.header(detail, R.id.teamPerformance);
                return team != null && "637".equals(((TextView) team).getText().toString());
            }
        });
        assertEquals("317", text(detail.getWindow().getDecorView(), R.id.myselfPerformance));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.sumQualifiedBazaarNumber));
    }
}
