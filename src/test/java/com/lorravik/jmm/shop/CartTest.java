/*
 * Seeds the greenDAO cart table directly, opens the cart activity, and waits until its label and
 * rows are showing. Assertions then read both the views and the DAO, because the screen writes
 * refreshed prices, sold-out flags, quantities and deletions back to the table. The tests cover
 * the price refresh and checkout of the ticked row, a selected sold-out row left out of the total,
 * the refusal when nothing is selected, and deletion in edit mode.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletor.library.utils.CommonTitleView;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.db.NewShoppingCart;
import com.lorravik.jmm.greendao.greendao.NewShoppingCartDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.newApp.pay.ShoppingPayActivity;
import com.lorravik.jmm.ui.newApp.shopping.activity.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart: rows from greenDAO refreshed by the server, quantity, selection, total, delete and check-out. */
@RunWith(AppTestRunner.class)
public class CartTest {

    /**
     * The arguments come in groups of four, in this order: product id, commodity id, price, name.
     * For example, ("2001", "20011", "80", "旧名") stores commodity 20011 at price 80. Every row is
     * stored for user "10001" with quantity 1 and both flags false. The table is emptied first so
     * rows left by earlier tests are gone.
     */
    private NewShoppingCartDao cartWith(String... productIdPriceName) {
        NewShoppingCartDao dao = App.getApplication().getNewShoppingCartDao();
        dao.deleteAll();
        for (int i = 0; i < productIdPriceName.length; i += 4) {
            dao.insert(new NewShoppingCart("10001", productIdPriceName[i], productIdPriceName[i + 1], "", productIdPriceName[i + 3],
                    "1", productIdPriceName[i + 2], 1, "", false, false));
        }
        return dao;
    }

    private ShoppingCartActivity openCart() {
        final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        AppHarness.await("the cart refreshed by the server", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The wait needs both the label and at least one row before the test goes on.
                return activity.findViewById(R.id.tv_label).getVisibility() == View.VISIBLE
                        && Shop.count(activity, R.id.recyclerView) > 0;
            }
        });
        return activity;
    }

    @Test
    public void cartRefreshesPricesMarksSoldOutAndChecksOutTheSelectedRows() {
        Shop.loginDealer();
        // a stale price for 20011 (the server says 89) and the lipstick 2003, now off the shelf
        final NewShoppingCartDao dao = cartWith("2001", "20011", "80", "旧名", "2003", "20031", "119", "丝绒哑光口红");
        ShoppingCartActivity activity = openCart();
        View root = activity.getWindow().getDecorView();
        // The row is queried again because the screen rewrote the seeded price of 80 to 89.
        NewShoppingCart fresh = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_id.eq("20011")).unique();
        assertEquals("89", fresh.getCommodity_price());
        assertTrue(dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_id.eq("20031")).unique().getCommodity_invalid());
        // Both rows stay in the list; the sold-out one is flagged in the table, not removed.
        assertEquals(2, Shop.count(activity, R.id.recyclerView));

        // tick the valid row, then "+" twice: 3 x 89
        View row = Shop.row(root, R.id.recyclerView, 0);
        row.findViewById(R.id.is_check).performClick();
        ViewGroup picker = row.findViewById(R.id.num_picker);
        // Child index 2 of the picker is the increment control. Each tap raises the quantity by
        // one, and the new quantity is saved to the DAO as well as reflected in the total.
        picker.getChildAt(2).performClick();
        picker.getChildAt(2).performClick();
        assertEquals("￥267", ((TextView) activity.findViewById(R.id.sumall)).getText().toString());
        assertEquals(3, dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_id.eq("20011")).unique().getCommodity_number());

        Shop.pause(600);
        activity.findViewById(R.id.settle).performClick();
        final ShoppingCartActivity cart = activity;
        AppHarness.await("the checkout", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The class check skips any other start that might be queued. Peeking leaves the
                // intent in place for the get below.
                Intent next = shadowOf(cart).peekNextStartedActivity();
                return next != null && ShoppingPayActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("0", pay.getStringExtra("type"));
        // Only the ticked row is passed to payment, so the sold-out row is absent from "data".
        List<NewShoppingCart> paid = (List<NewShoppingCart>) pay.getSerializableExtra("data");
        assertEquals(1, paid.size());
        assertEquals("20011", paid.get(0).getCommodity_id());
    }

    @Test
    public void aSelectedRowNowSoldOutIsLeftOutOfTheTotal() {
        Shop.loginDealer();
        NewShoppingCartDao dao = cartWith("2001", "20011", "89", "氨基酸洁面乳 120g", "2003", "20031", "119", "丝绒哑光口红");
        // Both rows are marked selected in the table before the cart opens.
        for (NewShoppingCart row : dao.loadAll()) {
            row.setCommodity_selected(true);
            dao.update(row);
        }
        ShoppingCartActivity activity = openCart();
        // The total counts only the valid row: 89 rather than 89 + 119 = 208.
        assertEquals("￥89", ((TextView) activity.findViewById(R.id.sumall)).getText().toString());
    }

    @Test
    public void checkingOutWithNothingSelectedIsRefused() {
        Shop.loginDealer();
        cartWith("2001", "20011", "89", "氨基酸洁面乳 120g");
        ShoppingCartActivity activity = openCart();
        Shop.pause(600);
        activity.findViewById(R.id.settle).performClick();
        // The refusal appears as a toast built from the cart's string resource. The check below
        // tolerates another started activity but not the payment screen.
        assertEquals(activity.getString(R.string.multilingual_Shopping_Cart_11), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).peekNextStartedActivity() != null
                && ShoppingPayActivity.class.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
    }

    @Test
    public void editModeDeletesTheTickedRows() {
        Shop.loginDealer();
        NewShoppingCartDao dao = cartWith("2001", "20011", "89", "氨基酸洁面乳 120g", "2002", "20021", "199", "保湿修护面霜 50g");
        ShoppingCartActivity activity = openCart();
        View root = activity.getWindow().getDecorView();
        // the title's right text switches to edit mode
        // (BaseActivity has a title bar of the same id: take the fragment's)
        View fragment = activity.findViewById(R.id.fragment);
        ((CommonTitleView) fragment.findViewById(R.id.common_title)).rightText.performClick();
        // In edit mode the bottom button deletes the ticked rows instead of checking out. Ticking
        // row 1 (commodity 20021) and confirming in the dialog leaves only 20011, in both the
        // table and the list.
        Shop.row(root, R.id.recyclerView, 1).findViewById(R.id.is_check).performClick();
        Shop.pause(600);
        activity.findViewById(R.id.settle).performClick();
        Shop.clickInLatestDialog(R.id.sure_btn);
        assertEquals(1, dao.loadAll().size());
        assertEquals("20011", dao.loadAll().get(0).getCommodity_id());
        assertEquals(1, Shop.count(activity, R.id.recyclerView));
    }
}
