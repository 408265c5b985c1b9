/*
 * These Robolectric tests cover two order actions. One pays an unpaid order again from my orders,
 * goes on to the pay screen, and ends when the payment call's toast appears. The other moves a
 * paid order to another address and verifies the move by reopening the order's details. Each
 * screen is built either from the intent the previous screen started or from the extras the app
 * would send, and AppHarness.await polls for every asynchronous load. The local row helper keeps
 * laying a RecyclerView out until a given position has a view holder, for layouts where a single
 * fixed-height pass does not bind it.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.UpAddressActivity;
import com.lorravik.jmm.ui.newApp.my.bean.OrderStatusList;
import com.lorravik.jmm.ui.newApp.pay.ShoppingPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Paying an unpaid order from my orders, and changing an order's delivery address. */
@RunWith(AppTestRunner.class)
public class OrderActionsTest {

    /**
     * The row at a position of a RecyclerView under root: laid out as Shop.row does, else at the
     * window's natural height (in some placeholder layouts an empty sibling fills a fixed height),
     * twice so that lists nested in rows are bound.
     */
    private static View row(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        // The loop stops as soon as the position has a holder, so at most three measure and layout
        // passes run. The first pass is 1080 by 6000 exactly; later passes leave the height
        // unspecified.
        for (int pass = 0; pass < 3 && list.findViewHolderForAdapterPosition(position) == null; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), pass == 0
                    ? View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Layout uses the height just measured, so in an unspecified pass the root is laid out
            // at its natural height and not cut short.
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        // If no pass bound the position, as with a position of -1, the holder is null and this
        // line throws instead of returning a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anUnpaidOrderIsPaidAgainFromTheList() {
        Shop.loginDealer();
        // Type "0" opens the unpaid tab, as OrdersTest.openTab does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderListActivity.class).putExtra("type", "0");
        ShoppingOrderListActivity orders = Robolectric.buildActivity(ShoppingOrderListActivity.class, intent).setup().get();
        ViewPager pager = orders.findViewById(R.id.viewpager_content);
        // This is the fragment of the current tab. Its view is null until it is attached, hence
        // the null check in the await.
        final Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        AppHarness.await("my unpaid orders", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return tab.getView() != null && Shop.count(tab.getView(), R.id.recyclerview) > 0;
            }
        });
        List<OrderStatusList.ResultBean.OrderListBean> list = ((BaseQuickAdapter) ((RecyclerView)
                tab.getView().findViewById(R.id.recyclerview)).getAdapter()).getData();
        // row ends as the last index whose order id is 9009, or -1 if none. A missing order then
        // fails in the row helper rather than at an assertion.
        int row = -1;
        for (int i = 0; i < list.size(); i++) {
            row = "9009".equals(list.get(i).getCommodityOrderId()) ? i : row;
        }
        // btn_right on an unpaid row starts ShoppingPayActivity, and the captured intent must
        // carry the order's id under order_id.
        row(tab.getView(), R.id.recyclerview, row).findViewById(R.id.btn_right).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(ShoppingPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9009", pay.getStringExtra("order_id"));

        // The pay screen is built from the captured intent, so it receives exactly the extras the
        // list sent.
        final ShoppingPayActivity checkout = Robolectric.buildActivity(ShoppingPayActivity.class, pay).setup().get();
        AppHarness.await("the order's receiver and invoice", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Both the address and the invoice text must have loaded before paying; waiting on
                // only one could tap settle before the order's data is in.
                return "五山路100号".contentEquals(((TextView) checkout.findViewById(R.id.tv_address)).getText())
                        && ((TextView) checkout.findViewById(R.id.tv_invoice)).getText().toString().contains("王丽");
            }
        });
        // the pay button ignores a tap within 2 s of the last one, an earlier test's included
        Shop.pause(2000);
        // tv_yinhangka picks the payment option before settle is tapped, and the await then
        // expects the toast raised by the payment call rather than a new screen.
        checkout.findViewById(R.id.tv_yinhangka).performClick();
        checkout.findViewById(R.id.settle).performClick();
        AppHarness.await("the payment call", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // showedToast matches any toast shown so far, not only the latest one.
                return ShadowToast.showedToast("未安装银联支付控件，无法支付");
            }
        });
    }

    @Test
    public void aPaidOrderIsSentToAnotherOfMyAddresses() {
        Shop.loginDealer();
        // as my orders open it for the paid order 9002 (row 0), sent to address 801
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpAddressActivity.class)
                .putExtra("commodityOrderId", "9002").putExtra("AddressId", "801").putExtra("position", 0);
        // The screen is built with the extras my orders would pass, and the await waits for
        // exactly two addresses before the second is chosen.
        final UpAddressActivity change = Robolectric.buildActivity(UpAddressActivity.class, intent).setup().get();
        AppHarness.await("my addresses", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(change, R.id.recycler_address) == 2;
            }
        });
        // is_check on position 1 selects the other address, and commit sends the change. The
        // screen finishing is the sign that the request has completed.
        row(change.getWindow().getDecorView(), R.id.recycler_address, 1).findViewById(R.id.is_check).performClick();
        change.findViewById(R.id.commit).performClick();
        AppHarness.await("the change stored", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return change.isFinishing();
            }
        });

        // A fresh details screen is opened from a new intent to confirm that the change was
        // stored, not just shown on the address screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderDetailsActivity.class).putExtra("order_id", "9002");
        final ShoppingOrderDetailsActivity details = Robolectric.buildActivity(ShoppingOrderDetailsActivity.class, open).setup().get();
        AppHarness.await("the new receiver", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "陈伟".contentEquals(((TextView) details.findViewById(R.id.tv_address_name)).getText());
            }
        });
        // Only part of the detail address is matched with contains, since the field may hold more
        // than that text.
        assertTrue(((TextView) details.findViewById(R.id.tv_address_details)).getText().toString().contains("南山大道2000号"));
    }
}
