/*
 * Walks a coupon promotion through three screens under Robolectric, with AppHarness.await waiting
 * on each asynchronous load. The first test builds the claim screen from the extras a promotion
 * list passes. It then follows each started intent into the next screen, checking the pick list's
 * running sum, the settle button's state and the extras handed to payment. The second test opens
 * the pick list for a promotion id the server does not know and waits for the refusal toast.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.ConponOlderListActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.CouponActivity;
import com.lorravik.jmm.ui.newApp.pay.ConponpayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** A coupon promotion: claim it, pick its goods until the threshold is met, then order. */
@RunWith(AppTestRunner.class)
public class CouponTest {

    @Test
    public void claimACouponAndPickGoodsUntilTheThresholdAllowsTheOrder() {
        // Runs before any screen is built, so the session it sets is in place when setup() starts
        // each screen's loading.
        Shop.loginDealer();
        // as HomeActivityListActivity starts it for promotion 705 (type 5)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("commodityId", "").putExtra("activityId", "705").putExtra("type", "5");
        // setup() takes the activity through create, start and resume, so its request is already
        // under way; results are awaited, not read at once.
        final CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        final Button confirm = coupon.findViewById(R.id.confirm);
        AppHarness.await("the claim button", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The label is taken as ready once it equals the R.string.Coupon text;
                // contentEquals compares the CharSequence from getText without converting it to a
                // String.
                return coupon.getString(R.string.Coupon).contentEquals(confirm.getText());
            }
        });
        confirm.performClick();
        // getNextStartedActivity removes the intent the click recorded; that same intent, extras
        // included, builds the next screen, so the pick list gets exactly what the claim screen
        // passed on.
        Intent next = shadowOf(coupon).getNextStartedActivity();
        assertEquals(ConponOlderListActivity.class.getName(), next.getComponent().getClassName());

        final ConponOlderListActivity pick = Robolectric.buildActivity(ConponOlderListActivity.class, next).setup().get();
        AppHarness.await("the promotion's goods", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Exactly two rows are needed because rows 0 and 1 are ticked below.
                return Shop.count(pick, R.id.recyclerView) == 2;
            }
        });
        View root = pick.getWindow().getDecorView();
        TextView sum = pick.findViewById(R.id.sumall);
        View settle = pick.findViewById(R.id.settle);
        // 89 is under the threshold of 200: no order yet
        Shop.row(root, R.id.recyclerView, 0).findViewById(R.id.is_check).performClick();
        assertEquals("89.0", sum.getText().toString());
        // Below the threshold the settle view stays unclickable, so no order can be placed.
        assertFalse(settle.isClickable());
        // 89 + 199 = 288 reaches it
        Shop.row(root, R.id.recyclerView, 1).findViewById(R.id.is_check).performClick();
        assertEquals("288.0", sum.getText().toString());
        // The label counts the ticked rows, here two.
        assertEquals("下单(2)", ((TextView) settle).getText().toString());
        assertTrue(settle.isClickable());

        settle.performClick();
        Intent pay = shadowOf(pick).getNextStartedActivity();
        assertEquals(ConponpayActivity.class.getName(), pay.getComponent().getClassName());
        // Type and activityId arrive unchanged from the first intent's extras, while couponPrice
        // is set by the pick list itself.
        assertEquals("5", pay.getStringExtra("type"));
        assertEquals("705", pay.getStringExtra("activityId"));
        assertEquals("30", pay.getStringExtra("couponPrice"));
    }

    @Test
    public void anUnknownPromotionSaysSo() {
        Shop.loginDealer();
        // Id 799 is not a promotion the server knows, so the pick list refuses it instead of
        // listing goods.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConponOlderListActivity.class)
                .putExtra("activityId", "799").putExtra("type", "5");
        Robolectric.buildActivity(ConponOlderListActivity.class, intent).setup();
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // showedToast matches any toast shown since the last reset, not only the latest
                // one.
                return ShadowToast.showedToast("活动不存在");
            }
        });
    }
}
