/*
 * Opens IntegralMallActivity directly and waits for its goods list and the points line. It adds
 * the first goods and checks the cart badge and the disabled add button. It then opens
 * ShopCartActivity from the mall's started intent to check the points total, and removes the goods
 * again on the mall screen. The second test opens GoodsDetailActivity for an id that fails to load
 * and checks that adding leaves the badge unchanged.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.GoodsDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.IntegralMallActivity;
import com.lorravik.jmm.ui.distributor.activity.ShopCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The points mall (started by nothing; opened from its own intent): my points over the
 * goods list, a goods put into the local cart, and the cart totalling it in points.
 */
@RunWith(AppTestRunner.class)
public class PointsMallTest {

    @Test
    public void goodsGoIntoTheCartAndAreTotalledInPoints() {
        Dealer.login(Dealer.WANG);
        final IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        RecyclerView list = mall.findViewById(R.id.recycler_goodsIntegral_list);
        // Three rows: the points header at position 0, then the goods after it.
        Dealer.rows(list, 3);
        // The points text is awaited on its own, since it may fill after the rows appear.
        AppHarness.await("my points", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "二级批发商积分：32300；".equals(Dealer.text(mall.findViewById(R.id.tv_content)));
            }
        });
        // The badge stays hidden while the cart is empty.
        assertEquals(View.GONE, mall.findViewById(R.id.img_redpoint).getVisibility());
        // row 0 is the points header, the goods follow
        Dealer.inList(list, R.id.tv_add);
        View goods = list.getLayoutManager().findViewByPosition(1);
        assertEquals("酵妈妈复合果蔬酵素", Dealer.text(goods.findViewById(R.id.good_name)));
        assertEquals("已售1260", Dealer.text(goods.findViewById(R.id.good_sale_count)));
        Dealer.tap(goods.findViewById(R.id.tv_add));
        // Adding shows the badge and disables the add button, so the same goods cannot be added
        // twice.
        assertEquals(View.VISIBLE, mall.findViewById(R.id.img_redpoint).getVisibility());
        assertFalse(goods.findViewById(R.id.tv_add).isEnabled());

        Dealer.tap(mall.findViewById(R.id.shopCart));
        // Taken without waiting, so the cart tap must start the cart screen at once.
        Intent next = shadowOf(mall).getNextStartedActivity();
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class, next).setup().get();
        Dealer.rows((RecyclerView) cart.findViewById(R.id.recycler_goods), 1);
        // Nothing is selected on opening, so the total stays 0 until choose_all selects the single
        // row. The total then reads 680 and settle counts 1.
        assertEquals("总计：0积分", Dealer.text(cart.findViewById(R.id.sumall)));
        Dealer.tap(cart.findViewById(R.id.choose_all));
        assertEquals("总计：680积分", Dealer.text(cart.findViewById(R.id.sumall)));
        assertEquals("去结算(1)", Dealer.text(cart.findViewById(R.id.settle)));

        // taken out again on the mall screen, the goods leave the cart and can be added anew
        Dealer.inList(list, R.id.iv_cut);
        Dealer.tap(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_cut));
        assertEquals(View.GONE, mall.findViewById(R.id.img_redpoint).getVisibility());
        Dealer.inList(list, R.id.tv_add);
        // After removal the add button is usable again.
        assertTrue(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_add).isEnabled());
    }

    @Test
    public void aGoodsThatDidNotLoadIsNotAdded() {
        Dealer.login(Dealer.WANG);
        // The test expects this id to end in the "商品不存在" toast rather than a loaded goods.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsIntegralId", "999");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("商品不存在");
            }
        });
        // The badge's visibility is read before the tap and compared after it, so the check holds
        // whatever it started as.
        int redPoint = detail.findViewById(R.id.img_redpoint).getVisibility();
        Dealer.tap(detail.findViewById(R.id.add_goods));
        assertEquals(redPoint, detail.findViewById(R.id.img_redpoint).getVisibility());
    }
}
