/*
 * Drives the dealer's monthly-performance and business-partner screens under Robolectric and
 * checks their row counts and totals against the served data. Each test logs in as the dealer
 * first. It then builds an activity with the month in the "dateString" extra, in year-month form,
 * and waits for the lists to fill before asserting. To follow a tap to another screen, the test
 * reads the next started intent from the current activity's shadow and builds the target activity
 * from that same intent, so the next screen sees the extras the app put there. awaitRows is the
 * shared wait for the RecyclerView lists.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.BiaoZhunShiChangActivityy;
import com.lorravik.jmm.ui.newApp.my.activity.BusinessPartnerSearchActivity;
import com.lorravik.jmm.ui.newApp.my.activity.GeRenYeJiActivity;
import com.lorravik.jmm.ui.newApp.my.activity.MemberDetailActivity;
import com.lorravik.jmm.ui.newApp.my.activity.YWHBYJActivity;
import com.lorravik.jmm.ui.newApp.my.activity.YWHBZHActivity;
import com.lorravik.jmm.ui.newApp.my.activity.YeWuHuoBanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The dealer's performance of a month (own paid orders by category, the partners' markets) and
 * the business partners the dealer invited, computed from their orders.
 */
@RunWith(AppTestRunner.class)
public class PerformanceTest {

    /**
     * Hands AppHarness.await a condition that holds once Shop.count reports exactly rows items in
     * the list with id list, labelled with the expected count, e.g. "3 rows". Because it asks for
     * equality, a list that passes the target count does not satisfy it.
     */
    private static void awaitRows(final android.app.Activity screen, final int list, final int rows) {
        AppHarness.await(rows + " rows", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(screen, list) == rows;
            }
        });
    }

    @Test
    public void myPerformanceOfNovemberShowsMyPaidOrdersByCategoryAndMyPartnersMarkets() {
        Shop.loginDealer();
        // as a month of my account opens them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeRenYeJiActivity.class).putExtra("dateString", "2026-11");
        // setup() takes the activity through create, start and resume, so the screen's own loading
        // has already begun when get() returns.
        GeRenYeJiActivity mine = Robolectric.buildActivity(GeRenYeJiActivity.class, intent).setup().get();
        // 9010 and 9004; the refunded 9006 does not count
        awaitRows(mine, R.id.recyclerView, 2);
        // The pie chart lives in the list's header, so it is fetched through Shop.header and not
        // by findViewById on the activity.
        assertEquals(View.VISIBLE, Shop.header(mine, R.id.pieChart).getVisibility());

        intent = new Intent(RuntimeEnvironment.getApplication(), BiaoZhunShiChangActivityy.class).putExtra("dateString", "2026-11");
        final BiaoZhunShiChangActivityy markets = Robolectric.buildActivity(BiaoZhunShiChangActivityy.class, intent).setup().get();
        // The markets screen uses a ListView rather than the RecyclerView that awaitRows counts,
        // so its adapter is checked directly. The null check covers the time before the adapter is
        // set.
        AppHarness.await("the markets", new AppHarness.Condition() {
            @Override
            public boolean met() {
                ListView list = markets.findViewById(R.id.dataListView);
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        // 陈刚's 518 reaches the standard of 300; 周婷 (0) and 林晓 (119) are potential markets
        assertEquals("1", ((TextView) markets.findViewById(R.id.biaoZhunNum)).getText().toString());
        // Standard plus potential markets give 1 + 2 = 3, the three rows awaited above.
        assertEquals("2", ((TextView) markets.findViewById(R.id.qianLiNum)).getText().toString());
    }

    @Test
    public void partnersPerformanceOfDecemberOpensTheQualifiedMarkets() {
        Shop.loginDealer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YWHBYJActivity.class).putExtra("dateString", "2026-12");
        final YWHBYJActivity partners = Robolectric.buildActivity(YWHBYJActivity.class, intent).setup().get();
        // The header total is read only after the three rows arrive, so it already holds the
        // summed figure.
        awaitRows(partners, R.id.recyclerView, 3);
        // 周婷 268 + 陈刚 387 + 林晓 0
        assertEquals("655", ((TextView) Shop.header(partners, R.id.teamPerformance)).getText().toString());
        // 陈刚 with 何雨 whom he invited: 387 + 178
        assertEquals("1", ((TextView) partners.findViewById(R.id.sumQualifiedBazaarNumber)).getText().toString());
        // Tapping the qualified-markets block starts YWHBZHActivity. The started intent is used
        // unchanged, so the month extra carries over.
        partners.findViewById(R.id.layout_1).performClick();
        Intent open = shadowOf(partners).getNextStartedActivity();
        assertEquals(YWHBZHActivity.class.getName(), open.getComponent().getClassName());
        YWHBZHActivity block = Robolectric.buildActivity(YWHBZHActivity.class, open).setup().get();
        // One row, the single qualified market counted above.
        awaitRows(block, R.id.recyclerView, 1);
    }

    @Test
    public void myPartnersAreSearchedAndOneShowsItsMonths() {
        Shop.loginDealer();
        YeWuHuoBanActivity partners = Robolectric.buildActivity(YeWuHuoBanActivity.class).setup().get();
        // 周婷, 陈刚, 林晓; 吴桐 has left, 何雨 was invited by 陈刚
        awaitRows(partners, R.id.recyclerView, 3);
        // Robolectric does not launch started activities by itself, so the search screen is built
        // from the intent queued on the list screen's shadow.
        partners.findViewById(R.id.searchPartner).performClick();
        BusinessPartnerSearchActivity search = Robolectric.buildActivity(BusinessPartnerSearchActivity.class,
                shadowOf(partners).getNextStartedActivity()).setup().get();
        EditText name = search.findViewById(R.id.searchContent);
        name.setText("陈");
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key, which runs
        // the query on the text just typed.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen's list id is recyclerview in lower case, unlike R.id.recyclerView on
        // the other screens.
        awaitRows(search, R.id.recyclerview, 1);
        // Tapping the only match opens that member's detail screen.
        Shop.row(search.getWindow().getDecorView(), R.id.recyclerview, 0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), open.getComponent().getClassName());
        final MemberDetailActivity member = Robolectric.buildActivity(MemberDetailActivity.class, open).setup().get();
        // The name is asserted at once, while the month list below is awaited.
        assertEquals("陈刚", ((TextView) member.findViewById(R.id.userName)).getText().toString());
        // December 387 and November 518
        AppHarness.await("his months", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Another ListView, so the adapter count is checked. The two rows are his two
                // months with orders.
                ListView months = member.findViewById(R.id.monthListView);
                return months.getAdapter() != null && months.getAdapter().getCount() == 2;
            }
        });
    }
}
