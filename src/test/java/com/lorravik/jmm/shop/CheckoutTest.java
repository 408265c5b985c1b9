/*
 * Builds the payment screen directly with the intent the cart would send: one selected row of
 * commodity 20012 at 129, with a quantity chosen by each test. Before asserting, it waits until
 * the address, freight and last invoice holder are filled in. The tests check freight against the
 * free-shipping threshold, the voucher picked automatically, and the union pay call failing while
 * an unpaid order is still created. A last test checks the VAT invoice form for an account with an
 * approved qualification. Popups and dialogs are read from Robolectric's latest popup window and
 * latest dialog.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.db.NewShoppingCart;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderListActivity;
import com.lorravik.jmm.ui.newApp.my.bean.OrderStatusList;
import com.lorravik.jmm.ui.newApp.pay.ShoppingPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Checkout of cart rows: address, freight, last invoice, then the payment call; no payment succeeds. */
@RunWith(AppTestRunner.class)
public class CheckoutTest {

    private static ShoppingPayActivity open(String userId, int count) {
        ArrayList<NewShoppingCart> rows = new ArrayList<>();
        // The row is stored as selected, with count as its quantity and a unit price of 129. For
        // example, count 3 gives goods worth 387.
        rows.add(new NewShoppingCart(userId, "2001", "20012", "", "氨基酸洁面乳 120g", "1", "129", count, "200g", true, false));
        // as the cart starts it (type "0", no order yet)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingPayActivity.class)
                .putExtra("order_id", "").putExtra("type", "0").putExtra("data", rows)
                .putExtra("freight", "").putExtra("seeTYpe", "").putExtra("ActivityId", "");
        return Robolectric.buildActivity(ShoppingPayActivity.class, intent).setup().get();
    }

    private ShoppingPayActivity checkout(int count) {
        final ShoppingPayActivity activity = open("10001", count);
        AppHarness.await("address and freight", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The freight text starting with "￥" and the invoice line containing the account's
                // name each mark one load as finished. Waiting for only one of them could assert
                // too early.
                return ((TextView) activity.findViewById(R.id.tv_2)).getText().toString().startsWith("￥")
                        && ((TextView) activity.findViewById(R.id.tv_invoice)).getText().toString().contains("王丽");
            }
        });
        return activity;
    }

    @Test
    public void unionPayCheckoutCreatesAnUnpaidOrder() {
        Shop.loginDealer();
        final ShoppingPayActivity activity = checkout(1);
        assertEquals("五山路100号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        // 129 is under the free-shipping threshold of 299: freight 10
        assertEquals("￥10", ((TextView) activity.findViewById(R.id.tv_2)).getText().toString());
        // the best voucher usable at 129 (501: 10 off from 100) is applied by itself: 129 + 10 - 10
        AppHarness.await("the voucher", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // This layout shows once a voucher is applied, so the total is read only after it
                // appears.
                return activity.findViewById(R.id.layout_4).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("129", ((TextView) activity.findViewById(R.id.sumall)).getText().toString());

        // Union pay is chosen before settling. The toast is the only sign that the payment call
        // ran, and a screen that is not finishing shows the failure kept the user on the page.
        activity.findViewById(R.id.tv_yinhangka).performClick();
        activity.findViewById(R.id.settle).performClick();
        AppHarness.await("the payment call", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("未安装银联支付控件，无法支付");
            }
        });
        assertFalse(activity.isFinishing());

        // the order waits, unpaid, among my unpaid orders (state "0", tab 1)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderListActivity.class).putExtra("type", "0");
        ShoppingOrderListActivity orders = Robolectric.buildActivity(ShoppingOrderListActivity.class, intent).setup().get();
        ViewPager pager = orders.findViewById(R.id.viewpager_content);
        final android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        AppHarness.await("the unpaid order", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The tab's view exists only once the fragment is attached, so the wait checks for
                // it before counting rows.
                return tab.getView() != null && Shop.count(tab.getView(), R.id.recyclerview) > 0;
            }
        });
        List<OrderStatusList.ResultBean.OrderListBean> list = ((BaseQuickAdapter) ((android.support.v7.widget.RecyclerView)
                tab.getView().findViewById(R.id.recyclerview)).getAdapter()).getData();
        // Index 0 is taken as the order just created; its voucher amount of 10 matches the voucher
        // applied at 129.
        OrderStatusList.ResultBean.OrderListBean newest = list.get(0);
        assertEquals("0", newest.getCoOrderStatus());
        assertEquals("129", newest.getCoPrice());
        assertEquals("20012", newest.getCodProductId());
        assertEquals("10", newest.getVoucherAmount());
    }

    @Test
    public void freeShippingFromTheThresholdAndVoucherAppliedAutomatically() {
        Shop.loginDealer();
        // 3 x 129 = 387: freight 0; the best voucher usable at 387 is 502 (30 off)
        final ShoppingPayActivity activity = checkout(3);
        assertEquals("￥0", ((TextView) activity.findViewById(R.id.tv_2)).getText().toString());
        AppHarness.await("the voucher", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return activity.findViewById(R.id.layout_4).getVisibility() == View.VISIBLE;
            }
        });
        // 387 goods + 0 freight - 30 voucher = 357.
        assertEquals("357", ((TextView) activity.findViewById(R.id.sumall)).getText().toString());
    }

    @Test
    public void anApprovedVatQualificationOpensTheVatInvoiceForm() {
        // 陳美玲's VAT qualification (302) is approved (status "3")
        AppHarness.login("852", "51234567", "hk123456");
        ShoppingPayActivity activity = open("10004", 1);
        activity.findViewById(R.id.layout_invoice).performClick();
        // The popup content is captured once, right after the click; its fields fill in later,
        // hence the wait.
        final View form = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHarness.await("the qualification", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ((TextView) form.findViewById(R.id.tv_1)).getText().toString().equals("陳美玲美容有限公司");
            }
        });
        form.findViewById(R.id.invoice_type_2).performClick();
        // Choosing the second invoice type shows the VAT fields in layout_type_1.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_type_1).getVisibility());
        // its region picker opens on the preset district, 朝阳区 of 北京市 (its wheels follow the title bar)
        form.findViewById(R.id.ed_personal_3).performClick();
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the picker holds the wheels, and its child at index 2 is the
        // district wheel.
        NumberPicker district = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(2);
        // getValue is an index into getDisplayedValues, so this reads the district name that is
        // currently selected.
        assertEquals("朝阳区", district.getDisplayedValues()[district.getValue()]);
    }
}
