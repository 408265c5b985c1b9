/*
 * Covers the goods list in its category and search modes and the product-details screen, under
 * Robolectric against the server AppHarness starts. The category test checks the goods count and
 * that a tapped row opens details for its id. The search test sends two queries through the editor
 * action and checks the matches, then the empty view. The details test clears the cart table,
 * picks a spec in the popup and reads the single stored row back through the greenDAO DAO.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.db.NewShoppingCart;
import com.lorravik.jmm.greendao.greendao.NewShoppingCartDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.TypeGoodListActivity;
import com.lorravik.jmm.ui.newApp.my.activity.NewCommodityDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Goods of a category, goods search, product details and adding a product to the cart. */
@RunWith(AppTestRunner.class)
public class GoodsTest {

    @Test
    public void categoryListsItsSubCategoriesGoodsAndOpensDetails() {
        // Only the server is started; no login happens in this test before the list loads.
        AppHarness.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeGoodListActivity.class)
                .putExtra("typeName", "护肤").putExtra("typeId", "1");
        final TypeGoodListActivity activity = Robolectric.buildActivity(TypeGoodListActivity.class, intent).setup().get();
        AppHarness.await("goods of 护肤", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Waits for any row, then asserts the full count on the next line, so a wrong
                // count fails as an assertion rather than a timeout.
                return Shop.count(activity, R.id.recyclerView) > 0;
            }
        });
        // 护肤 (1) holds 洁面 (3) and 面霜 (4): goods 2001, 2002, 2004, 2005 are sold in region 1
        assertEquals(4, Shop.count(activity, R.id.recyclerView));
        Shop.row(activity.getWindow().getDecorView(), R.id.recyclerView, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("commodityId"));
    }

    @Test
    public void searchShowsMatchingGoodsOrTheNoResultView() {
        AppHarness.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeGoodListActivity.class).putExtra("isSearch", true);
        final TypeGoodListActivity activity = Robolectric.buildActivity(TypeGoodListActivity.class, intent).setup().get();
        EditText box = activity.findViewById(R.id.searchContent);
        box.setText("洁面");
        // IME_ACTION_SEARCH reaches the same editor-action listener the keyboard's search key
        // would, sending the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.await("search results", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The first query matches exactly two goods.
                return Shop.count(activity, R.id.recyclerView) == 2;
            }
        });
        box.setText("香水");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.await("the no-result view", new AppHarness.Condition() {
            @Override
            public boolean met() {
                BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
                // With no data, BaseQuickAdapter counts its empty view as one item, so empty data
                // plus one item means the no-result view is showing.
                return adapter.getData().isEmpty() && adapter.getItemCount() == 1; // the no-result view
            }
        });
    }

    @Test
    public void detailsPickASpecAndAddToCartStoresTheRow() {
        Shop.loginDealer();
        NewShoppingCartDao dao = App.getApplication().getNewShoppingCartDao();
        // Clears the cart table so that exactly one row exists after the add.
        dao.deleteAll();
        final NewCommodityDetailsActivity activity = Robolectric.buildActivity(NewCommodityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCommodityDetailsActivity.class).putExtra("commodityId", "2001"))
                .setup().get();
        final TextView title = activity.findViewById(R.id.tv_text);
        AppHarness.await("details", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The awaited title is the sign the details request has answered.
                return "氨基酸洁面乳 120g".contentEquals(title.getText());
            }
        });
        // The price shows the range from the cheapest spec, 89, to the dearest, 129.
        assertEquals("¥89-129", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.but_add).getVisibility());

        activity.findViewById(R.id.but_xuanze).performClick();
        // The application shadow records the popup the click just showed; null here means no spec
        // picker opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the spec picker", popup);
        View content = popup.getContentView();
        // the first spec group's second value: 200g, product 20012 at 129
        View group = Shop.row(content, R.id.recycler_1, 0);
        Shop.row(group, R.id.recyclerView, 1).performClick();
        assertEquals("已选：200g", ((TextView) content.findViewById(R.id.goods_content)).getText().toString());
        Shop.pause(600);
        // The cart row is read right after the click, so the add must store it before performClick
        // returns.
        content.findViewById(R.id.goods_add).performClick();

        List<NewShoppingCart> rows = dao.loadAll();
        assertEquals(1, rows.size());
        assertEquals("20012", rows.get(0).getCommodity_id());
        assertEquals("129", rows.get(0).getCommodity_price());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
        // The red dot on the cart icon becomes visible once the cart holds a row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_redpoint).getVisibility());
    }
}
