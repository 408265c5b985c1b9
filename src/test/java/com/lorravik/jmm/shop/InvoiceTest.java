/*
 * Tests invoices under Robolectric. In the first test, an e-invoice is requested for a completed
 * order on the order list and then opened in the viewer, which is checked before and after
 * recreate. The second test goes from the main screen to the VAT qualification, deletes the
 * refused one and submits a new one. The helpers find orders by id in an adapter's data, not by
 * position, since the completed and all-orders tabs list different orders.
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.my.activity.InvoiceQualificationActivity;
import com.lorravik.jmm.ui.newApp.my.activity.IssueanInvoiceActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ViewInvoiceActivity;
import com.lorravik.jmm.ui.newApp.my.bean.OrderStatusList;
import com.lorravik.jmm.ui.newApp.my.fragment.ExhibitionInvoiceQualificationsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The e-invoice of a completed order (request, then view), and the VAT-invoice qualification. */
@RunWith(AppTestRunner.class)
public class InvoiceTest {

    private static List<OrderStatusList.ResultBean.OrderListBean> orders(View tab) {
        // The raw BaseQuickAdapter's data is returned as a typed list without a check, so the list
        // must hold OrderListBean items.
        return ((BaseQuickAdapter) ((RecyclerView) tab.findViewById(R.id.recyclerview)).getAdapter()).getData();
    }

    private static int orderIndex(View tab, String orderId) {
        List<OrderStatusList.ResultBean.OrderListBean> list = orders(tab);
        for (int i = 0; i < list.size(); i++) {
            if (orderId.equals(list.get(i).getCommodityOrderId())) {
                return i;
            }
        }
        // Throwing AssertionError fails the test with the order id that was missing.
        throw new AssertionError("no order " + orderId);
    }

    private static View orderRow(View tab, String orderId) {
        return Shop.row(tab, R.id.recyclerview, orderIndex(tab, orderId));
    }

    @Test
    public void anEInvoiceIsRequestedForACompletedOrderAndThenViewed() {
        Shop.loginDealer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderListActivity.class).putExtra("type", "3");
        ShoppingOrderListActivity orders = Robolectric.buildActivity(ShoppingOrderListActivity.class, intent).setup().get();
        ViewPager pager = orders.findViewById(R.id.viewpager_content);
        // The tab is taken from the pager's current item rather than assuming which tab type 3
        // selects.
        final Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        AppHarness.await("my completed orders", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return tab.getView() != null && Shop.count(tab.getView(), R.id.recyclerview) > 0;
            }
        });
        // the all-orders tab, looked at once, stays alive beside it
        int completed = pager.getCurrentItem();
        // Showing tab 0 creates its view; switching back keeps it alive for the comparison below.
        pager.setCurrentItem(0);
        final Fragment all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        AppHarness.await("all my orders", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return all.getView() != null && Shop.count(all.getView(), R.id.recyclerview) > 0;
            }
        });
        pager.setCurrentItem(completed);
        // Takes the all-orders bean at the index that order 9008 has in the completed tab, and
        // saves its invoice status before the request.
        OrderStatusList.ResultBean.OrderListBean sameRow = orders(all.getView()).get(orderIndex(tab.getView(), "9008"));
        int sameRowInvoice = sameRow.getInvoiceStatus();
        // On a completed order without an invoice, btn_left opens the invoice request form.
        orderRow(tab.getView(), "9008").findViewById(R.id.btn_left).performClick();
        Intent issue = shadowOf(orders).getNextStartedActivity();
        assertEquals(IssueanInvoiceActivity.class.getName(), issue.getComponent().getClassName());
        final IssueanInvoiceActivity form = Robolectric.buildActivity(IssueanInvoiceActivity.class, issue).setup().get();
        AppHarness.await("the invoice title", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Waits until the title loaded from the server holds the expected buyer name.
                return ((TextView) form.findViewById(R.id.invoice_title)).getText().toString().contains("王丽");
            }
        });
        ((EditText) form.findViewById(R.id.phone)).setText("13800138000");
        form.findViewById(R.id.submit).performClick();
        AppHarness.await("the invoice issued", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Finishing is taken as the sign the server accepted the request.
                return form.isFinishing();
            }
        });

        // the other tab's row at that place is another order, left as it was
        assertEquals(sameRowInvoice, sameRow.getInvoiceStatus());
        // the row now views the invoice
        Shop.pause(600);
        orderRow(tab.getView(), "9008").findViewById(R.id.btn_left).performClick();
        AppHarness.await("the invoice viewer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity
                // below still returns it once the polled start appears.
                Intent next = shadowOf(orders).peekNextStartedActivity();
                return next != null && ViewInvoiceActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        Intent view = shadowOf(orders).getNextStartedActivity();
        // The path is also the failure message, and it must point to a PDF file.
        assertTrue(view.getStringExtra("path"), view.getStringExtra("path").endsWith(".pdf"));
        // the viewer fetches the issued PDF and shows it at its first page
        ActivityController<ViewInvoiceActivity> viewer = Robolectric.buildActivity(ViewInvoiceActivity.class, view).setup();
        // recreate rebuilds the viewer as after a configuration change, so the restored screen
        // must fetch and show the PDF again.
        assertEquals("1", pdfPage(viewer.get()));
        // rebuilt as after a rotation, the restored page fetches it again
        assertEquals("1", pdfPage(viewer.recreate().get()));
    }

    /** The page number the viewer's PDF page shows, once the PDF has been fetched and shown. */
    private static String pdfPage(final ViewInvoiceActivity viewer) {
        // Polls until the pdfView under the viewpager exists and holds exactly one child.
        AppHarness.await("the invoice shown", new AppHarness.Condition() {
            @Override
            public boolean met() {
                View pdf = viewer.findViewById(R.id.viewpager).findViewById(R.id.pdfView);
                return pdf != null && ((ViewGroup) pdf).getChildCount() == 1;
            }
        });
        ViewGroup pdf = viewer.findViewById(R.id.viewpager).findViewById(R.id.pdfView);
        // The single child is read as a TextView, and its text is the page number returned.
        return ((TextView) pdf.getChildAt(0)).getText().toString();
    }

    @Test
    public void aRefusedVatQualificationIsDeletedAndSubmittedAnew() {
        Shop.loginDealer();
        final NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Opens the third bottom tab; after a pause, the VAT entry is tapped on it.
        main.findViewById(R.id.but_3).performClick();
        Shop.pause(600);
        main.findViewById(R.id.realSpecialInvoice).performClick();
        AppHarness.await("the qualification screen", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The qualification screen starts only after an asynchronous answer, so the
                // started intent is polled for.
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InvoiceQualificationActivity.class.getName(), open.getComponent().getClassName());
        // refused: the reason shows, with the delete button
        assertEquals("2", open.getStringExtra("status"));
        final InvoiceQualificationActivity screen = Robolectric.buildActivity(InvoiceQualificationActivity.class, open).setup().get();
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                TextView reason = screen.findViewById(R.id.tv_failure);
                return reason != null && "一般纳税人证明不清晰，请重新上传".contentEquals(reason.getText());
            }
        });
        screen.findViewById(R.id.tv_delete).performClick();
        // Confirms the delete in the dialog the tap opened.
        Shop.clickInLatestDialog(R.id.sure_btn);
        AppHarness.await("the submit form", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The submit button can be missing until the form replaces the refused view, so it
                // is null-checked before isShown, which also requires its parents to be visible.
                return screen.findViewById(R.id.tv_next_step) != null && screen.findViewById(R.id.tv_next_step).isShown();
            }
        });
        // Values pair with fields by index; both arrays hold six entries.
        String[] values = {"广州王丽美容工作室", "92440106MA5C1234X1", "广州市天河区五山路100号", "020-87651234", "中国工商银行广州五山支行", "3602000109001234567"};
        int[] fields = {R.id.ed_1, R.id.ed_2, R.id.ed_3, R.id.ed_4, R.id.ed_5, R.id.ed_6};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        ((CheckBox) screen.findViewById(R.id.check_type)).setChecked(true);
        screen.findViewById(R.id.tv_next_step).performClick();
        AppHarness.await("the qualification under review", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("上传成功");
            }
        });
        AppHarness.await("the submitted qualification", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Looks for the exhibition fragment once it has a view, returning false until
                // then, and compares its first field with the submitted name.
                for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
                    if (shown instanceof ExhibitionInvoiceQualificationsFragment && shown.getView() != null) {
                        return "广州王丽美容工作室".contentEquals(((TextView) shown.getView().findViewById(R.id.tv_1)).getText());
                    }
                }
                return false;
            }
        });
    }
}
