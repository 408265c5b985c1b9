/*
 * Opens the after-sale list as the dealer, waits for its rows, and clicks the first one. It checks
 * that the started intent targets the details activity and carries the request id in the
 * "order_id" extra. It then builds the details screen from that intent, waits for the request to
 * load, and checks the amount and the visible modify/cancel layout.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.AfterSaleDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.AfterSaleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Following an after-sale request: my requests, then one request's progress. */
@RunWith(AppTestRunner.class)
public class AfterSaleTest {

    @Test
    public void afterSaleListOpensTheRequestUnderReview() {
        Shop.loginDealer();
        final AfterSaleListActivity list = Robolectric.buildActivity(AfterSaleListActivity.class).setup().get();
        AppHarness.await("my after-sale requests", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(list, R.id.recyclerview) > 0;
            }
        });
        Shop.row(list.getWindow().getDecorView(), R.id.recyclerview, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AfterSaleDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The request id travels under the extra key "order_id". For the first row, that id is
        // 6001.
        assertEquals("6001", open.getStringExtra("order_id"));
        final AfterSaleDetailsActivity details = Robolectric.buildActivity(AfterSaleDetailsActivity.class, open).setup().get();
        final TextView reason = details.findViewById(R.id.tv_content_2);
        AppHarness.await("the request", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The reason text appears only after the screen has loaded, so checking it at once
                // would find it still empty.
                return "商品破损".contentEquals(reason.getText());
            }
        });
        assertEquals("69", ((TextView) details.findViewById(R.id.tv_content_4)).getText().toString());
        // under review: the modify / cancel buttons show
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_kf).getVisibility());
    }
}
