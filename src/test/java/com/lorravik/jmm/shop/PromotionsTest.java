/*
 * Checks the promotion list screen and the flash-sale screen, mostly by where a tap leads. open
 * builds HomeActivityListActivity with a promotion type and title and waits for at least one row.
 * join taps a row's purchase button after a 600 ms pause, and the test then reads the intent that
 * tap started from the activity's shadow. The flash-sale test counts the sessions and goods, taps
 * a sold-out item and then an available one, and builds the details screen from the intent the
 * second tap started.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.CouponActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.HomeActivityListActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.SeckillActivity;
import com.lorravik.jmm.ui.newApp.my.activity.NewCommodityDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Promotions of a type and joining one; the flash sale's sessions, goods and seckill details. */
@RunWith(AppTestRunner.class)
public class PromotionsTest {

    /**
     * Waits for more than zero rows rather than an exact count, so each test asserts its own count
     * afterwards.
     */
    private HomeActivityListActivity open(String type, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivityListActivity.class)
                .putExtra("type", type).putExtra("name", name);
        final HomeActivityListActivity activity = Robolectric.buildActivity(HomeActivityListActivity.class, intent).setup().get();
        AppHarness.await("the promotions", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(activity, R.id.recyclerView) > 0;
            }
        });
        return activity;
    }

    private static void join(HomeActivityListActivity activity, int position) {
        // The pause comes before every tap, so two joins in one test, such as positions 0 and then
        // 4, are spaced 600 ms apart.
        Shop.pause(600);
        Shop.row(activity.getWindow().getDecorView(), R.id.recyclerView, position).findViewById(R.id.purchase).performClick();
    }

    @Test
    public void surprisePromotionsRouteEachTypeToItsScreen() {
        Shop.loginDealer();
        HomeActivityListActivity activity = open("", "惊喜活动");
        // With an empty type the list holds six promotions of mixed types.
        assertEquals(6, Shop.count(activity, R.id.recyclerView));
        // 701 special price: the product details in promotion mode
        join(activity, 0);
        // getNextStartedActivity removes the intent it returns, so after the second join only the
        // coupon page is left in the queue.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCommodityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2002", details.getStringExtra("commodityId"));
        assertEquals("701", details.getStringExtra("activityId"));
        // Type "2" is the promotion's type, passed on to the details screen.
        assertEquals("2", details.getStringExtra("type"));
        // 705 coupon: the coupon page
        join(activity, 4);
        Intent coupon = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("705", coupon.getStringExtra("activityId"));
    }

    @Test
    public void aPromotionAlreadyJoinedCannotBeJoinedAgain() {
        Shop.loginDealer();
        HomeActivityListActivity activity = open("3", "超值换购");
        // The only promotion of type 3 is one the dealer has already joined.
        assertEquals(1, Shop.count(activity, R.id.recyclerView));
        join(activity, 0);
        assertEquals("已参与此活动，不可重复参与", ShadowToast.getTextOfLatestToast());
        // A null next start shows that the refusal came before any navigation.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void flashSaleShowsRunningSessionsGoodsAndTheSeckillPrice() {
        Shop.loginDealer();
        final SeckillActivity activity = Robolectric.buildActivity(SeckillActivity.class).setup().get();
        AppHarness.await("the first session's goods", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(activity, R.id.recyclerView) > 0;
            }
        });
        // the ended session 803 is dropped
        assertEquals(2, Shop.count(activity, R.id.recyclerType));
        assertEquals(2, Shop.count(activity, R.id.recyclerView));
        View root = activity.getWindow().getDecorView();
        // 2002 is sold out: nothing opens
        Shop.row(root, R.id.recyclerView, 1).performClick();
        // The sold-out tap queued no start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Shop.pause(600);
        Shop.row(root, R.id.recyclerView, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // These are the same type and session extras that PromotionCheckoutTest passes by hand.
        assertEquals("6", open.getStringExtra("type"));
        assertEquals("801", open.getStringExtra("activityId"));
        final NewCommodityDetailsActivity details = Robolectric.buildActivity(NewCommodityDetailsActivity.class, open).setup().get();
        // The price view is found once, and that same view is then polled.
        final TextView price = details.findViewById(R.id.tv_miaosha_money);
        AppHarness.await("the seckill price", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "¥59".contentEquals(price.getText());
            }
        });
        // a flash-sale item cannot go into the cart
        assertEquals(false, details.findViewById(R.id.but_add).isEnabled());
    }
}
