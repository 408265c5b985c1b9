package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.db.MallGoods;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.mall.activity.MallConfirmOrderActivity;
import com.lorravik.jmm.ui.mall.activity.MallPaymentActivity;
import com.lorravik.jmm.ui.mall.activity.MallShopCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The old mall's local cart: select, settle, confirm the order at the default address, up to the payment screen. */
@RunWith(AppTestRunner.class)
public class CartTest {

    /** Logs the user in and opens the cart holding one cleanser; waits for its rows (the goods, and any gift). */
    private static MallShopCartActivity cartWithCleanser(String phone, String password, String userId, final int rowCount) {
        Core.login(phone, password);
        MallGoods goods = new MallGoods();
        goods.setGoods_id("301");
        goods.setIsGifts("0");
        goods.setGoods_name("氨基酸洁面乳 120g");
        goods.setPrice("89.00");
        goods.setAdd_count(1);
        goods.setUserId(userId);
        App.getApplication().getMallGoodsDao().insert(goods);
        final MallShopCartActivity cart = Robolectric.buildActivity(MallShopCartActivity.class).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.recycler_goods);
        AppHarness.await("the cart rows", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return rows.getAdapter().getItemCount() == rowCount;
            }
        });
        return cart;
    }

    @Test
    public void settleCartConfirmOrderAndGoToPayment() {
        // the dealer has a gift from the server, which goes with the order
        MallShopCartActivity cart = cartWithCleanser("13800138000", "123456", "10001", 2);
        cart.findViewById(R.id.choose_all).performClick();
        assertEquals("总计(不含运费):￥89", ((TextView) cart.findViewById(R.id.sumall)).getText().toString().replace(".00", "").replace(".0", ""));
        cart.findViewById(R.id.settle).performClick();
        Intent confirmIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(MallConfirmOrderActivity.class.getName(), confirmIntent.getComponent().getClassName());

        final MallConfirmOrderActivity confirm = Robolectric.buildActivity(MallConfirmOrderActivity.class, confirmIntent).setup().get();
        final TextView money = confirm.findViewById(R.id.tv_money);
        // default address 801 (Guangzhou), 89.00 goods + 10 freight below the free-freight line
        AppHarness.await("the price at the default address", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return money.getText().toString().startsWith("实付款");
            }
        });
        assertEquals("实付款：￥99.0", money.getText().toString());
        Core.pastDoubleClickGuard();
        confirm.findViewById(R.id.upload_order).performClick();
        Core.latestDialog().findViewById(R.id.prompt_sure).performClick();
        Core.awaitFinish(confirm);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MallPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("99.00", pay.getStringExtra("price"));
        // two order lines: the goods and the gift that goes with it
        assertEquals("2", pay.getStringExtra("number"));
    }

    @Test
    public void settleWithNothingSelectedIsRefused() {
        // the ordinary user has no gift, so nothing is selected until a tap
        MallShopCartActivity cart = cartWithCleanser("13900139000", "abc12345", "10002", 1);
        cart.findViewById(R.id.settle).performClick();
        assertTrue(ShadowToast.showedToast("请选择要购买的商品"));
    }
}
