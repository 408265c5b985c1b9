/*
 * These Robolectric tests cover my orders: tabs by status, and the action each row offers for the
 * fixed orders 9001 to 9005. openTab builds ShoppingOrderListActivity on one status tab and
 * returns the tab fragment's view once its list has rows. orders and positionOf read the adapter's
 * beans so that rows are found by order id, not by an assumed position, and awaitToast polls for a
 * toast text. Each action test clicks a row button through Shop.row, confirms in a popup or
 * dialog, then polls the same tab view until its adapter data shows the change. Every test logs in
 * first.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.Cash_couponActivity;
import com.lorravik.jmm.ui.newApp.my.activity.NewLogisticsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderListActivity;
import com.lorravik.jmm.ui.newApp.my.bean.OrderStatusList;
import com.lorravik.jmm.ui.newApp.my.bean.SelectUserVoucherList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My orders: tabs by status, cancel with a reason, refund request, confirm receipt, details, logistics. */
@RunWith(AppTestRunner.class)
public class OrdersTest {

    /**
     * Opens my orders on the tab of an order status ("0" unpaid .. "3" completed), as MyFragment
     * does, and waits for its list.
     */
    private View openTab(String status) {
        String type = status;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderListActivity.class).putExtra("type", type);
        ShoppingOrderListActivity activity = Robolectric.buildActivity(ShoppingOrderListActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_content);
        // The tab's fragment has no view until it is attached, so the await checks getView() for
        // null before counting rows.
        final Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        AppHarness.await("the orders of tab " + type, new AppHarness.Condition() {
            @Override
            public boolean met() {
                return fragment.getView() != null && Shop.count(fragment.getView(), R.id.recyclerview) > 0;
            }
        });
        // Callers keep this view and poll its adapter again after an action, which relies on the
        // tab reloading its list in place.
        return fragment.getView();
    }

    /**
     * The adapter's data is read afresh on each call, so polls see the list as it stands after a
     * reload.
     */
    private static List<OrderStatusList.ResultBean.OrderListBean> orders(View tab) {
        return ((BaseQuickAdapter) ((RecyclerView) tab.findViewById(R.id.recyclerview)).getAdapter()).getData();
    }

    /**
     * The search is linear and returns the first row with that order id, or -1 when it is absent.
     * The awaits use -1 to mean the order has left the tab.
     */
    private static int positionOf(View tab, String orderId) {
        List<OrderStatusList.ResultBean.OrderListBean> list = orders(tab);
        for (int i = 0; i < list.size(); i++) {
            if (orderId.equals(list.get(i).getCommodityOrderId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The text is final so the anonymous condition can capture it.
     */
    private static void awaitToast(final String text) {
        AppHarness.await("toast " + text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void unpaidOrderIsCancelledWithAChosenReason() {
        Shop.loginDealer();
        final View tab = openTab("0");
        // Every order on tab "0" must have status "0", which checks that the tab filters by
        // status.
        for (OrderStatusList.ResultBean.OrderListBean order : orders(tab)) {
            assertEquals("0", order.getCoOrderStatus());
        }
        int position = positionOf(tab, "9001");
        assertTrue(position >= 0);
        // btn_left on an unpaid row opens the reason picker as a PopupWindow, which is found
        // through the application's latest popup.
        Shop.row(tab, R.id.recyclerview, position).findViewById(R.id.btn_left).performClick();
        AppHarness.await("the reason picker", new AppHarness.Condition() {
            @Override
            public boolean met() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The confirm button is tapped without changing the picker's selection.
        picker.getContentView().findViewById(R.id.single_selector_sure).performClick();
        awaitToast("取消订单成功");
        // The toast alone does not prove the list refreshed, so the test also waits until 9001 is
        // no longer in the tab's data.
        AppHarness.await("the list without 9001", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return positionOf(tab, "9001") < 0;
            }
        });
        // the voucher 9001 used (504) is given back and can be chosen again
        final Cash_couponActivity vouchers = Robolectric.buildActivity(Cash_couponActivity.class).setup().get();
        // Vouchers load asynchronously, so the condition first waits for rows and then scans the
        // adapter beans for id 504, returning false until it appears.
        AppHarness.await("voucher 504 among mine", new AppHarness.Condition() {
            @Override
            public boolean met() {
                if (Shop.count(vouchers, R.id.recyclerview) <= 0) {
                    return false;
                }
                for (Object voucher : ((BaseQuickAdapter) ((RecyclerView) vouchers.findViewById(R.id.recyclerview)).getAdapter()).getData()) {
                    if ("504".equals(((SelectUserVoucherList.ResultBean) voucher).getVoucherId())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void paidOrderRefundRequestShowsUnderReview() {
        Shop.loginDealer();
        final View tab = openTab("1");
        // btn_left on a paid row asks for a refund, and clickInLatestDialog taps the confirm
        // button of the dialog it shows.
        Shop.row(tab, R.id.recyclerview, positionOf(tab, "9002")).findViewById(R.id.btn_left).performClick();
        Shop.clickInLatestDialog(R.id.sure_btn);
        awaitToast("申请退款成功");
        // The order must stay in the paid tab with crCheckStatus "1". Waiting only for the toast
        // could read the row before the reload.
        AppHarness.await("the order under refund review", new AppHarness.Condition() {
            @Override
            public boolean met() {
                int p = positionOf(tab, "9002");
                return p >= 0 && "1".equals(orders(tab).get(p).getCrCheckStatus());
            }
        });
        // The row is fetched again by position after the reload, so the views checked belong to
        // 9002's current state.
        View row = Shop.row(tab, R.id.recyclerview, positionOf(tab, "9002"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.refund_content).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_left).getVisibility());
    }

    @Test
    public void shippedOrderConfirmedReceivedLeavesTheTab() {
        Shop.loginDealer();
        final View tab = openTab("2");
        // btn_right on a shipped row confirms receipt, after the dialog's confirm button is
        // tapped.
        Shop.row(tab, R.id.recyclerview, positionOf(tab, "9005")).findViewById(R.id.btn_right).performClick();
        Shop.clickInLatestDialog(R.id.sure_btn);
        awaitToast("确认收货成功");
        // A received order no longer has status "2", so it disappears from this tab once the list
        // reloads.
        AppHarness.await("9005 gone from the shipped tab", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return positionOf(tab, "9005") < 0;
            }
        });
    }

    @Test
    public void trackingAShipmentShowsTheCouriersTraces() {
        Shop.loginDealer();
        View tab = openTab("2");
        Shop.row(tab, R.id.recyclerview, positionOf(tab, "9003")).findViewById(R.id.btn_left).performClick();
        // The tab view's context is the hosting activity, so its shadow holds the intent that
        // btn_left started.
        Intent track = shadowOf((android.app.Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(NewLogisticsActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("SF1234567890", track.getStringExtra("transportNumber"));
        final NewLogisticsActivity logistics = Robolectric.buildActivity(NewLogisticsActivity.class, track).setup().get();
        AppHarness.await("the traces", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Exactly two trace rows are expected for this shipment.
                return Shop.count(logistics, R.id.recyclerview) == 2;
            }
        });
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.layout).getVisibility());
        assertTrue(((TextView) logistics.findViewById(R.id.tv_name)).getText().toString().endsWith("顺丰速运"));
    }

    @Test
    public void orderDetailsShowReceiverItemsAndTotal() {
        Shop.loginDealer();
        View tab = openTab("3");
        // Tapping the row itself, not one of its buttons, opens the details screen.
        Shop.row(tab, R.id.recyclerview, positionOf(tab, "9004")).performClick();
        Intent open = shadowOf((android.app.Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(ShoppingOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        final ShoppingOrderDetailsActivity details = Robolectric.buildActivity(ShoppingOrderDetailsActivity.class, open).setup().get();
        AppHarness.await("the details", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // the order number sits in the list's footer, laid out with the rows
                Shop.layout(details.getWindow().getDecorView());
                // The footer view may not exist until layout has run, hence the null check.
                TextView number = details.findViewById(R.id.tv_order_number);
                return number != null && "JMM202611200004".contentEquals(number.getText());
            }
        });
        assertEquals("王丽", ((TextView) details.findViewById(R.id.tv_address_name)).getText().toString());
        // The two amounts are formatted differently, "¥69" against "¥79.0", so the exact strings
        // pin each field's formatting.
        assertEquals("¥69", ((TextView) details.findViewById(R.id.tv_money_1)).getText().toString());
        assertEquals("¥79.0", ((TextView) details.findViewById(R.id.tv_money_3)).getText().toString());
    }
}
