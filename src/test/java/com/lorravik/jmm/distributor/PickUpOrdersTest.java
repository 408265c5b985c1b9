/*
 * Exercises the Dealer.WANG account's pick-up orders in the all-orders tab of MyOrderActivity. Its
 * six rows follow the order list above, so position 0 is order 2101 and position 5 is order 2106.
 * allOrders logs in and waits for the visible tab's list, and row returns a laid-out row.
 * rightButton runs a row's confirm-dialog action and waits for the new state, and openDetail
 * builds OrderDetailActivity from a row tap. The last test first confirms an address through
 * PayResultActivity and then checks that order's detail.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.LogisticsActivity;
import com.lorravik.jmm.ui.distributor.activity.MyOrderActivity;
import com.lorravik.jmm.ui.distributor.activity.OrderDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.PayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 王丽's pick-up orders: 2101 shipped, 2102 waiting for its
 * address, 2103 received, 2104 to ship, 2105 shipped, 2106 waiting for its address.
 */
@RunWith(AppTestRunner.class)
public class PickUpOrdersTest {

    /** The 全部 tab of 我的订单, once its six orders are shown. */
    private RecyclerView allOrders() {
        Dealer.login(Dealer.WANG);
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // A one-slot array, because the anonymous Condition can only capture effectively final
        // locals yet must hand the found list out.
        final RecyclerView[] list = new RecyclerView[1];
        AppHarness.await("the 全部 tab", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The shown tab is the one whose user-visible hint is set and whose view exists;
                // if several qualify, the last one wins.
                for (Fragment tab : orders.getSupportFragmentManager().getFragments()) {
                    if (tab.getUserVisibleHint() && tab.getView() != null) {
                        list[0] = tab.getView().findViewById(R.id.recyclerview);
                    }
                }
                return list[0] != null;
            }
        });
        // Waits for all six orders, so positions 0 to 5 are valid afterwards.
        Dealer.rows(list[0], 6);
        return list[0];
    }

    private static View row(RecyclerView list, int position) {
        // Called only for its effect, so rows exist before findViewByPosition, which returns null
        // for a position that is not laid out.
        Dealer.inList(list, R.id.order_state);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the row's right button, confirms the dialog and waits for the row's new state. */
    private static void rightButton(final RecyclerView list, final int position, String button, String toast, final String state) {
        assertEquals(button, Dealer.text(row(list, position).findViewById(R.id.btn_right)));
        // The row is fetched again rather than kept, since the list may rebind its views between
        // steps.
        Dealer.tap(row(list, position).findViewById(R.id.btn_right));
        // Each right-button action asks for confirmation, and the order changes only after
        // prompt_sure.
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        AppHarness.await(state, new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Looked up on every poll, because the row's view can be replaced when the changed
                // order is rebound.
                return state.equals(Dealer.text(row(list, position).findViewById(R.id.order_state)));
            }
        });
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A received or cancelled order leaves no actions, so its whole bottom bar is hidden.
        assertEquals(View.GONE, row(list, position).findViewById(R.id.rl_bottom).getVisibility());
    }

    private static OrderDetailActivity openDetail(RecyclerView list, int position, final String status) {
        Dealer.tapRow(list, position);
        // The list's context is the hosting activity. The intent is taken without waiting, so the
        // row tap must start the detail screen at once.
        Intent next = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        AppHarness.await("the order", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The status text appears only after the order has loaded, which also fills the
                // address and totals the caller reads.
                return status.equals(Dealer.text(detail.findViewById(R.id.tv_type)));
            }
        });
        return detail;
    }

    @Test
    public void receivingAShippedOrderCompletesIt() {
        RecyclerView list = allOrders();
        // Position 4 is order 2105, shipped and waiting to be received.
        assertEquals("▪待收货", Dealer.text(row(list, 4).findViewById(R.id.order_state)));
        rightButton(list, 4, "确认收货", "确认收货成功", "▪已完成");
    }

    @Test
    public void anOrderWaitingForItsAddressCanBeCancelled() {
        RecyclerView list = allOrders();
        // Position 1 is order 2102, still waiting for its address.
        assertEquals("X1", Dealer.text(row(list, 1).findViewById(R.id.goods_count)));
        rightButton(list, 1, "取消订单", "取消成功", "▪已取消");
    }

    @Test
    public void aShippedOrdersDetailTracksItsParcel() {
        // Position 0 is order 2101, which has shipped.
        OrderDetailActivity detail = openDetail(allOrders(), 0, "待收货");
        assertEquals("广东省 广州市 天河区 五山路100号", Dealer.text(detail.findViewById(R.id.tv_address)));
        assertEquals("商品总额：￥1360", Dealer.text(detail.findViewById(R.id.tv_3)));
        // The left button of a shipped order opens the parcel's tracking screen.
        Dealer.tap(detail.findViewById(R.id.btn_left));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());

        final LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, next).setup().get();
        RecyclerView traces = logistics.findViewById(R.id.recyclerview);
        // Waits for three trace rows; the carrier and waybill number are read from the views
        // Dealer.inList finds.
        Dealer.rows(traces, 3);
        assertEquals("物流公司：顺丰速运", Dealer.text(Dealer.inList(traces, R.id.tv_name)));
        assertEquals("物流单号：SF1000000101", Dealer.text(Dealer.inList(traces, R.id.tv_order)));
    }

    @Test
    public void confirmingThePickUpAddressSendsTheOrderToShipping() {
        Dealer.login(Dealer.WANG);
        // as ConfirmOrderActivity opens the result after order 2106 was placed to the default address
        Intent placed = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("address_name", "王丽").putExtra("address_phone", "13800138000").putExtra("content", "五山路100号")
                .putExtra("provinceId", "440000").putExtra("cityId", "440100").putExtra("areaId", "440106")
                .putExtra("isDefault", "1").putExtra("address", "广东省 广州市 天河区").putExtra("addrId", "801")
                .putExtra("orderIds", "2106");
        // Built directly from the hand-made intent above, which carries the address fields and
        // order id of a placed order.
        final PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, placed).setup().get();
        Dealer.tap(result.findViewById(R.id.tv_confirm));
        AppHarness.await("the address confirmed", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The confirm button hides once the address is accepted, which the test takes as
                // the request being done.
                return result.findViewById(R.id.tv_confirm).getVisibility() == View.GONE;
            }
        });
        // allOrders logs in again and opens a fresh order list; position 5 is order 2106, now
        // waiting to ship.
        OrderDetailActivity detail = openDetail(allOrders(), 5, "待发货");
        // An order waiting to ship offers no actions in its detail screen either.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals("王丽", Dealer.text(detail.findViewById(R.id.tv_name)));
    }
}
