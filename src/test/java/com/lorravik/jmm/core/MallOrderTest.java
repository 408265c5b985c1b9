/*
 * Robolectric tests for MallAllOrderActivity, whose pager tabs 0 to 4 hold unpaid, to-ship,
 * to-receive, completed and cancelled orders. Each test switches to a tab and waits with awaitRow
 * until that tab's first row shows the expected state. It then taps the row's right button and
 * follows the result: a payment screen, a confirm dialog, the cart with its stored goods, or the
 * refund-reason popup. list reaches a tab's RecyclerView through the pager adapter's fragment, and
 * firstState reads the first row's state or null.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.greendao.greendao.MallGoodsDao;
import com.lorravik.jmm.db.MallGoods;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.mall.activity.MallAllOrderActivity;
import com.lorravik.jmm.ui.mall.activity.MallShopCartActivity;
import com.lorravik.jmm.ui.mall.activity.MallPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The old mall's orders: the status tabs, pay an unpaid order, confirm receipt of a shipped one, buy a cancelled one again. */
@RunWith(AppTestRunner.class)
public class MallOrderTest {

    /**
     * Returns null while the tab's fragment has no view, which makes a polling caller keep
     * waiting.
     */
    private static RecyclerView list(MallAllOrderActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager_content);
        android.view.View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recyclerview);
    }

    /**
     * Lays out the screen on every poll because rows are made only on layout. Only the first row's
     * state is compared.
     */
    private static void awaitRow(final MallAllOrderActivity activity, final int tab, final String state) {
        AppHarness.await("an order " + state, new AppHarness.Condition() {
            @Override
            public boolean met() {
                Core.layout(activity);
                RecyclerView list = list(activity, tab);
                if (list == null || list.getChildCount() == 0) {
                    return false;
                }
                TextView status = list.getChildAt(0).findViewById(R.id.order_state);
                return status != null && state.equals(status.getText().toString());
            }
        });
    }

    @Test
    public void unpaidOrderGoesToPayment() {
        Core.login("13800138000", "123456");
        MallAllOrderActivity activity = Robolectric.buildActivity(MallAllOrderActivity.class).setup().get();
        awaitRow(activity, 0, "▪待付款");
        // order 9001 (2 x 89.00); other tests may have added newer unpaid orders above it
        RecyclerView unpaid = list(activity, 0);
        // Scans the visible rows for the total 2 × 89.00 = 178.00 and taps that row's pay button.
        // Any number of rows with that total gets a tap.
        for (int i = 0; i < unpaid.getChildCount(); i++) {
            TextView total = unpaid.getChildAt(i).findViewById(R.id.needpay);
            if (total != null && "应付总额￥178.00".equals(total.getText().toString())) {
                unpaid.getChildAt(i).findViewById(R.id.btn_right).performClick();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Drains the queue so next ends as the last start. If two intents were queued, the loop
        // leaves the second one.
        while (shadowOf(activity).peekNextStartedActivity() != null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MallPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("orderId"));
        assertEquals("178.00", next.getStringExtra("price"));
    }

    @Test
    public void confirmReceiptMovesShippedOrderOn() {
        Core.login("13800138000", "123456");
        MallAllOrderActivity activity = Robolectric.buildActivity(MallAllOrderActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager_content)).setCurrentItem(2);
        awaitRow(activity, 2, "▪待收货");
        list(activity, 2).getChildAt(0).findViewById(R.id.btn_right).performClick();
        // The right button opens a confirm dialog, and its prompt_sure button sends the
        // confirmation.
        Core.latestDialog().findViewById(R.id.prompt_sure).performClick();
        Core.awaitToast("确认收货成功");
        // the completed tab now holds it
        ((ViewPager) activity.findViewById(R.id.viewpager_content)).setCurrentItem(3);
        awaitRow(activity, 3, "▪已完成");
    }

    @Test
    public void buyAgainPutsCancelledGoodsInCart() {
        Core.login("13800138000", "123456");
        MallAllOrderActivity activity = Robolectric.buildActivity(MallAllOrderActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager_content)).setCurrentItem(4);
        awaitRow(activity, 4, "▪已取消");
        list(activity, 4).getChildAt(0).findViewById(R.id.btn_right).performClick();
        assertEquals(MallShopCartActivity.class.getName(), Core.nextStarted(activity));
        List<MallGoods> cart = App.getApplication().getMallGoodsDao().queryBuilder()
                .where(MallGoodsDao.Properties.UserId.eq("10001")).list();
        assertEquals(1, cart.size());
        assertEquals("301", cart.get(0).getGoods_id());
        assertEquals(1, cart.get(0).getAdd_count());
    }

    @Test
    public void refundOfPaidOrderNeedsReasonAndWaitsForRefund() {
        Core.login("13800138000", "123456");
        final MallAllOrderActivity activity = Robolectric.buildActivity(MallAllOrderActivity.class).setup().get();
        awaitRow(activity, 0, "▪待付款"); // the pager's first pages are up
        ((ViewPager) activity.findViewById(R.id.viewpager_content)).setCurrentItem(1);
        awaitRow(activity, 1, "▪待发货");
        // On a to-ship order the right button opens a popup of refund reasons, not a new screen.
        list(activity, 1).getChildAt(0).findViewById(R.id.btn_right).performClick();
        AppHarness.await("the reason list", new AppHarness.Condition() {
            @Override
            public boolean met() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView reasons = popup.findViewById(R.id.single_selector_list);
        // Selects the reason at position 0 through the ListView's item-click path; no row view is
        // passed.
        reasons.performItemClick(null, 0, 0);
        popup.findViewById(R.id.single_selector_sure).performClick();
        Core.awaitToast("退款成功");
        // the order moves to "refund pending" ("6"), so the refreshed to-ship tab no longer lists it
        AppHarness.await("the refreshed to-ship tab", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Core.layout(activity);
                return firstState(activity, 1) == null;
            }
        });
    }

    /**
     * Returns null when the tab has no list yet, no rows or no state view. The refund wait treats
     * any of these as an empty tab.
     */
    private static String firstState(MallAllOrderActivity activity, int tab) {
        RecyclerView list = list(activity, tab);
        if (list == null || list.getChildCount() == 0) {
            return null;
        }
        TextView status = list.getChildAt(0).findViewById(R.id.order_state);
        return status == null ? null : status.getText().toString();
    }
}
