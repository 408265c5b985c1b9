package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.NewMyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My account: last month's performance and the income of each month. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    @Test
    public void myAccountShowsLastMonthsPerformanceAndEachMonthsIncome() {
        Shop.loginDealer();
        final NewMyAccountActivity activity = Robolectric.buildActivity(NewMyAccountActivity.class).setup().get();
        final ListView months = activity.findViewById(R.id.infoList);
        AppHarness.await("the months", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return months.getAdapter() != null && months.getAdapter().getCount() == 3;
            }
        });
        assertEquals("4100.00", ((TextView) activity.findViewById(R.id.geRenYeJi)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.shiChangYeJi)).getText().toString());
        View november = months.getAdapter().getView(1, null, months);
        assertEquals("2026-11", ((TextView) november.findViewById(R.id.monthInfo)).getText().toString());
        assertEquals("4100.00", ((TextView) november.findViewById(R.id.gryjText)).getText().toString());
        assertEquals("820.00", ((TextView) november.findViewById(R.id.shouRuText)).getText().toString());
    }
}
