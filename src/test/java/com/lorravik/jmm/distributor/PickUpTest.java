/*
 * Drives the Dealer.ZHAO account's pick-up. pickOneBox chooses one box on ManagementLadingActivity
 * and builds ConfirmOrderActivity from the intent that follows. It then waits for the default
 * address, submits, and types a pay password into the dialog. The first test reads the stock
 * before and after, expecting exactly one box fewer plus a start of PayResultActivity that carries
 * order ids. The second test expects the server's refusal toast and no start.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.PayResultActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.ConfirmOrderActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.ManagementLadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pick up stocked goods: choose them, confirm the default address, enter the pay password. */
@RunWith(AppTestRunner.class)
public class PickUpTest {

    /** 赵强 chooses one box of his only stocked goods and confirms with the pay password. */
    private ConfirmOrderActivity pickOneBox(String payPassword) {
        Dealer.login(Dealer.ZHAO);
        ManagementLadingActivity lading = Robolectric.buildActivity(ManagementLadingActivity.class).setup().get();
        RecyclerView list = lading.findViewById(R.id.recyclerview);
        // Waits until the lading list holds rows before tapping the first one.
        Dealer.awaitSome(list);
        Dealer.tapRow(list, 0);
        // Discards the start the row tap made, so the later peek sees only the start caused by
        // add_goods.
        shadowOf(lading).getNextStartedActivity();
        // tv_choose on the first row marks one box as chosen before add_goods sends the choice on.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_choose).performClick();
        Dealer.tap(lading.findViewById(R.id.add_goods));
        final ShadowActivity shadow = shadowOf(lading);
        AppHarness.await("the order confirmation", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());

        final ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        AppHarness.await("the default address", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Dealer.inList can return null before the address row is bound, hence the null
                // check.
                View name = Dealer.inList((RecyclerView) confirm.findViewById(R.id.recycler_goods), R.id.tv_name);
                return name != null && "赵强  13700137000".equals(Dealer.text(name));
            }
        });
        // ConfirmOrderActivity drops an order tap within 3 s of the last one (kept across screens)
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared, so the runner still
            // sees it.
            Thread.currentThread().interrupt();
        }
        Dealer.tap(confirm.findViewById(R.id.upload_order));
        // The pay-password dialog is the latest one shown after the order tap.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.payment_password_input)).setText(payPassword);
        Dealer.tap(password.findViewById(R.id.payment_password_confirm));
        // Returned so each test can read what the confirm screen started.
        return confirm;
    }

    @Test
    public void pickUpTakesTheGoodsOutOfStockAndShowsTheResult() {
        Dealer.login(Dealer.ZHAO);
        // 18 boxes of 301, less what an approved transfer (TransferReviewTest) has taken
        int boxes = Integer.parseInt(Dealer.stock().get(0).replaceAll("\\D", ""));
        // pickOneBox logs in again as the same account before picking.
        ConfirmOrderActivity confirm = pickOneBox("123456");
        final ShadowActivity shadow = shadowOf(confirm);
        AppHarness.await("the pick-up result", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent result = shadow.getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // A non-empty orderIds extra shows that an order was placed.
        assertTrue(result.getStringExtra("orderIds").length() > 0);

        // With 18 boxes before, the line must now read "库存：17盒".
        assertEquals("库存：" + (boxes - 1) + "盒", Dealer.stock().get(0));
    }

    @Test
    public void wrongPayPasswordShowsTheServersRefusal() {
        ConfirmOrderActivity confirm = pickOneBox("000000");
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("支付密码错误");
            }
        });
        // getNextStartedActivity returns null when nothing was started, so the refused order
        // opened no result screen.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }
}
