/*
 * Drives the invoice screens for Dealer.WANG by building each activity from the intent the
 * previous screen recorded. The first test picks one uninvoiced order and requests an electronic
 * invoice. It then hands RESULT_OK back to the order list and follows the history into the
 * invoice's details. The second test opens the form directly for order 2102 and requests a paper
 * invoice with recipient, region, address and payment. The third checks that reloading the order
 * list resets the chosen count and total to zero.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.MessageListActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.InvoiceDetailsActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.InvoiceHistoryActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.NotOpenInvoiceListActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.OpenInvoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Invoices (started by nothing; opened from its own intent): an order not invoiced yet is
 * chosen, the electronic invoice requested for the company title, and it then heads my history
 * and opens with its details.
 */
@RunWith(AppTestRunner.class)
public class InvoiceTest {

    @Test
    public void orderIsInvoicedAndShowsInTheHistory() {
        Dealer.login(Dealer.WANG);
        NotOpenInvoiceListActivity orders = Robolectric.buildActivity(NotOpenInvoiceListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerview);
        Dealer.rows(list, 2);
        // Clicking the first row's tv_choose selects that order, which the totals line then counts
        // as one order of 360 yuan.
        Dealer.inList(list, R.id.tv_choose).performClick();
        assertEquals("1个订单,共360元", Dealer.text(orders.findViewById(R.id.tv_statistical)));
        Dealer.tap(orders.findViewById(R.id.but_next_step));
        // The next-step tap only records the form's intent; its listId extra names the chosen
        // order, 2101.
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals("2101", open.getStringExtra("listId"));

        // Building the form from that recorded intent gives it the listId the list chose.
        final OpenInvoiceActivity form = Robolectric.buildActivity(OpenInvoiceActivity.class, open).setup().get();
        AppHarness.await("the invoice's amount and last title", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The amount and the last title come from the same load, so the title is asserted
                // only after the amount appears.
                return "360.00元".equals(Dealer.text(form.findViewById(R.id.ed_4)));
            }
        });
        assertEquals("广州酵妈妈贸易有限公司", Dealer.text(form.findViewById(R.id.ed_1)));
        ((EditText) form.findViewById(R.id.ed_e_mail)).setText("wangli@example.com");
        // the message box, looked at meanwhile, asks the second address; the invoice still goes to the first
        Dealer.awaitSome((RecyclerView) Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("isNewMode", true))
                .setup().get().findViewById(R.id.recyclerview));
        Dealer.tap(form.findViewById(R.id.add_confirm));
        // The confirm tap opens a popup window rather than a dialog, hence the shadow
        // application's latest popup; its title names the invoice type being requested.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("开具电子发票", Dealer.text(sheet.findViewById(R.id.tv_name)));
        Dealer.tap(sheet.findViewById(R.id.add_submit));
        AppHarness.await("the invoice's answer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return form.isFinishing();
            }
        });
        // This RESULT_OK is what the order list is given back next.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // receiveResult delivers the form's result to the order list as if it had returned. After
        // that the list holds one row and has started the history screen.
        shadowOf(orders).receiveResult(open, Activity.RESULT_OK, new Intent());
        Dealer.rows(list, 1);
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        RecyclerView invoices = history.findViewById(R.id.recyclerview);
        // The new invoice heads the history: the first row shows the 360.00 amount and the
        // invoiced state of the order just requested.
        Dealer.rows(invoices, 3);
        assertEquals("￥360.00", Dealer.text(Dealer.inList(invoices, R.id.tv_4)));
        assertEquals("已开票", Dealer.text(Dealer.inList(invoices, R.id.tv_2)));
        Dealer.tapRow(invoices, 0);

        // Tapping history row 0 recorded the details intent, which builds the details screen.
        final InvoiceDetailsActivity details = Robolectric.buildActivity(InvoiceDetailsActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        AppHarness.await("the invoice", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "360.00".equals(Dealer.text(details.findViewById(R.id.tv_7)));
            }
        });
        assertEquals("广州酵妈妈贸易有限公司", Dealer.text(details.findViewById(R.id.tv_4)));
        assertEquals("91440101MA5C000011", Dealer.text(details.findViewById(R.id.tv_5)));
        // The email typed on the form comes back in the details, showing the request carried it.
        assertEquals("wangli@example.com", Dealer.text(details.findViewById(R.id.tv_1)));
    }

    @Test
    public void aPaperInvoiceReachesItsConfirmation() {
        Dealer.login(Dealer.WANG);
        // The form is opened straight from an intent with an order's listId, skipping the order
        // list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenInvoiceActivity.class).putExtra("listId", "2102");
        final OpenInvoiceActivity form = Robolectric.buildActivity(OpenInvoiceActivity.class, open).setup().get();
        AppHarness.await("the invoice's amount", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "128.50元".equals(Dealer.text(form.findViewById(R.id.ed_4)));
            }
        });
        // tv_type_2 switches the form to a paper invoice, which needs the personal fields filled
        // next.
        Dealer.tap(form.findViewById(R.id.tv_type_2));
        ((EditText) form.findViewById(R.id.ed_personal_1)).setText("王丽");
        ((EditText) form.findViewById(R.id.ed_personal_2)).setText("13800000001");
        // the region picker's confirm (title bar: cancel, title, confirm) takes its preset
        Dealer.tap(form.findViewById(R.id.ed_personal_3));
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        // No region was scrolled to, so the field holds the picker's preset.
        assertEquals("山东省 济南市 历下区", Dealer.text(form.findViewById(R.id.ed_personal_3)));
        ((EditText) form.findViewById(R.id.ed_personal_4)).setText("体育西路1号");
        Dealer.tap(form.findViewById(R.id.choose_pay_1));
        Dealer.tap(form.findViewById(R.id.add_confirm));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The sheet's title now names the paper invoice, confirming the type switch took effect.
        assertEquals("开具纸质发票", Dealer.text(sheet.findViewById(R.id.tv_name)));
        // the recipient, region, address and payment go with the request, as the server requires
        Dealer.tap(sheet.findViewById(R.id.add_submit));
        AppHarness.await("the paper invoice's answer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return form.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void reloadedOrdersCountNoneChosen() {
        Dealer.login(Dealer.WANG);
        // The activity is final because the anonymous condition below reads its totals line.
        final NotOpenInvoiceListActivity orders = Robolectric.buildActivity(NotOpenInvoiceListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerview);
        Dealer.awaitSome(list);
        // Choosing an order before the reload makes the zero totals meaningful, since they must
        // fall back rather than merely start at zero.
        Dealer.inList(list, R.id.tv_choose).performClick();
        // Calling onRefresh reloads the list, and the earlier choice must not carry over into the
        // totals.
        orders.onRefresh();
        AppHarness.await("the totals of the reloaded list", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "0个订单,共0元".equals(Dealer.text(orders.findViewById(R.id.tv_statistical)));
            }
        });
    }
}
