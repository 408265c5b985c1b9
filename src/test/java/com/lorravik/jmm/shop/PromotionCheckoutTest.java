/*
 * Runs three promotion checkouts from a product or promotion screen through to the payment screen
 * and checks the prices shown there. recordStarts adds an instrumentation monitor that copies each
 * started intent through a Parcel into started. awaitStart waits until the last copy targets a
 * given screen and returns it, and the next activity is built from that copy. Each test logs in,
 * calls recordStarts before building its first screen, and ends with payWithUnionPay. That helper
 * waits for the freight and invoice, picks UnionPay, submits, and waits for the toast saying the
 * UnionPay control is not installed. tick checks the box in one row of a goods or gift list.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.ConponOlderListActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.FreebieActivity;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.WithyuanShoppingActivity;
import com.lorravik.jmm.ui.newApp.my.activity.NewCommodityDetailsActivity;
import com.lorravik.jmm.ui.newApp.pay.ActivityShoppingPayActivity;
import com.lorravik.jmm.ui.newApp.pay.ConponpayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout of promotions priced as the app prices them: a flash-sale item at its session's price,
 * a coupon bundle less the coupon, a spend-X-get-gift bundle with its free gifts. Each ends at
 * the payment stand-in's refusal, after the server has accepted the order. The buyer is
 * 13700137000, who has an address and no voucher (the dealer's vouchers are other tests').
 */
@RunWith(AppTestRunner.class)
public class PromotionCheckoutTest {

    /** Intents as a phone hands them on: parcelled when started (Robolectric keeps the extras' very objects). */
    private final List<Intent> started = new ArrayList<>();

    /**
     * The monitor is added to the shared instrumentation, so it sees only the starts made after
     * this call, which is why each test calls it before building its first screen. Returning null
     * from onStartActivity lets the start go ahead rather than answering it with a stubbed result.
     */
    private void recordStarts() {
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Writing the intent to a parcel and reading it back gives a copy whose extras are
                // fresh objects. setDataPosition(0) rewinds the parcel before reading, and recycle
                // returns it to the pool once the copy exists.
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                Intent copy = Intent.CREATOR.createFromParcel(parcel);
                // The extras class loader is set to the test's loader so that extras of the app's
                // own classes can be unmarshalled when they are read.
                copy.setExtrasClassLoader(PromotionCheckoutTest.class.getClassLoader());
                parcel.recycle();
                started.add(copy);
                return null;
            }
        });
    }

    /**
     * Only the last recorded start is compared, so an earlier start of the same screen cannot
     * satisfy a later wait. The condition guards against an empty list, and getComponent assumes
     * an explicit intent.
     */
    private Intent awaitStart(final Class<? extends Activity> screen) {
        AppHarness.await(screen.getSimpleName(), new AppHarness.Condition() {
            @Override
            public boolean met() {
                return !started.isEmpty() && screen.getName().equals(started.get(started.size() - 1).getComponent().getClassName());
            }
        });
        return started.get(started.size() - 1);
    }

    /** Waits for the address, freight and invoice, then pays with UnionPay, which is not installed here. */
    private static void payWithUnionPay(final Activity checkout) {
        AppHarness.await("freight and invoice", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The freight line beginning with the currency sign and the invoice line naming
                // the buyer show that both loads have finished. tv_2 is the freight figure checked
                // afterwards.
                return ((TextView) checkout.findViewById(R.id.tv_2)).getText().toString().startsWith("￥")
                        && ((TextView) checkout.findViewById(R.id.tv_invoice)).getText().toString().contains("赵强");
            }
        });
        // the pay button ignores a tap within 2 s of the last one, an earlier test's included
        Shop.pause(2000);
        // tv_yinhangka selects UnionPay as the payment method before settle submits the order.
        checkout.findViewById(R.id.tv_yinhangka).performClick();
        checkout.findViewById(R.id.settle).performClick();
        AppHarness.await("the payment call", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("未安装银联支付控件，无法支付");
            }
        });
    }

    /**
     * Clicks the is_check box inside the given row of recyclerView and returns the box.
     */
    private static View tick(Activity screen, int row) {
        View box = Shop.row(screen.getWindow().getDecorView(), R.id.recyclerView, row).findViewById(R.id.is_check);
        box.performClick();
        return box;
    }

    @Test
    public void flashSaleItemIsOrderedAtTheSessionsPrice() {
        // Signs in as the buyer account rather than the dealer, so the dealer's vouchers do not
        // enter these prices.
        Shop.login("13700137000", "123456");
        recordStarts();
        // as SeckillActivity opens 2001 of the running session 801
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommodityDetailsActivity.class)
                .putExtra("commodityId", "2001").putExtra("activityId", "801").putExtra("type", "6");
        // Type "6" puts the details screen in flash-sale mode, in which the session price appears
        // in tv_miaosha_money once it has loaded.
        final NewCommodityDetailsActivity details = Robolectric.buildActivity(NewCommodityDetailsActivity.class, intent).setup().get();
        AppHarness.await("the seckill price", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "¥59".contentEquals(((TextView) details.findViewById(R.id.tv_miaosha_money)).getText());
            }
        });
        details.findViewById(R.id.but_xuanze).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picks the first option of the first specification group: row 0 of the inner recyclerView
        // inside row 0 of recycler_1.
        Shop.row(Shop.row(popup.getContentView(), R.id.recycler_1, 0), R.id.recyclerView, 0).performClick();
        // Spaces the option tap and the purchase tap 600 ms apart, the same gap join uses in
        // PromotionsTest.
        Shop.pause(600);
        popup.getContentView().findViewById(R.id.goods_purchase).performClick();

        Intent pay = awaitStart(ActivityShoppingPayActivity.class);
        // The flash-sale type reaches checkout unchanged.
        assertEquals("6", pay.getStringExtra("type"));
        ActivityShoppingPayActivity checkout = Robolectric.buildActivity(ActivityShoppingPayActivity.class, pay).setup().get();
        payWithUnionPay(checkout);
        // 59 + freight 10 (under the free-shipping threshold)
        assertEquals("￥59", ((TextView) checkout.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("69", ((TextView) checkout.findViewById(R.id.sumall)).getText().toString());
    }

    @Test
    public void couponBundleIsOrderedLessTheCoupon() {
        Shop.login("13700137000", "123456");
        recordStarts();
        // as CouponActivity opens promotion 705: 30 off from 200
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConponOlderListActivity.class)
                .putExtra("activityId", "705").putExtra("type", "5");
        // Type "5" with promotion 705 lists the promotion's two goods.
        final ConponOlderListActivity pick = Robolectric.buildActivity(ConponOlderListActivity.class, intent).setup().get();
        AppHarness.await("the promotion's goods", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(pick, R.id.recyclerView) == 2;
            }
        });
        // Both goods are ticked before settle is tapped.
        tick(pick, 0);
        tick(pick, 1);
        pick.findViewById(R.id.settle).performClick();

        ConponpayActivity checkout = Robolectric.buildActivity(ConponpayActivity.class, awaitStart(ConponpayActivity.class)).setup().get();
        payWithUnionPay(checkout);
        // The coupon line shows the 30 taken off.
        assertEquals("-¥30", ((TextView) checkout.findViewById(R.id.tv_conpon)).getText().toString());
    }

    @Test
    public void spendXGetGiftOrdersTheGoodsWithTheChosenGiftsFree() {
        Shop.login("13700137000", "123456");
        recordStarts();
        // as HomeActivityListActivity opens promotion 706: 2 gifts from 300
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithyuanShoppingActivity.class)
                .putExtra("type", "7").putExtra("commodityId", "").putExtra("activityId", "706").putExtra("title", "满300送2件");
        // commodityId is passed as an empty string and the title states the threshold and gift
        // count, matching the extras the list screen sends.
        final WithyuanShoppingActivity goods = Robolectric.buildActivity(WithyuanShoppingActivity.class, intent).setup().get();
        AppHarness.await("the promotion's goods", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(goods, R.id.recyclerView) == 4;
            }
        });
        // 89 is under the full price
        tick(goods, 0);
        goods.findViewById(R.id.settle).performClick();
        // Settling below the threshold is refused with a toast and starts no screen.
        assertEquals("金额需大于300.0元", ShadowToast.getTextOfLatestToast());
        // 89 + 259 = 348 reaches it
        tick(goods, 3);
        // sumall shows the ticked total as a decimal: 89.0 + 259.0 = 348.0.
        assertEquals("348.0", ((TextView) goods.findViewById(R.id.sumall)).getText().toString());
        goods.findViewById(R.id.settle).performClick();

        Intent next = awaitStart(FreebieActivity.class);
        // changeTheNumber carries the gift count, 2, from the promotion to the gift picker.
        assertEquals("2", next.getStringExtra("changeTheNumber"));
        final FreebieActivity gifts = Robolectric.buildActivity(FreebieActivity.class, next).setup().get();
        AppHarness.await("the gifts", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return Shop.count(gifts, R.id.recyclerView) == 3;
            }
        });
        // With only one of two gifts ticked, settling is refused. Ticking row 2 as well makes the
        // required two.
        tick(gifts, 0);
        gifts.findViewById(R.id.settle).performClick();
        assertEquals("请选择2个赠品", ShadowToast.getTextOfLatestToast());
        tick(gifts, 2);
        gifts.findViewById(R.id.settle).performClick();

        ConponpayActivity checkout = Robolectric.buildActivity(ConponpayActivity.class, awaitStart(ConponpayActivity.class)).setup().get();
        // the two goods and the two gifts
        assertEquals(4, Shop.count(checkout, R.id.recyclerView));
        payWithUnionPay(checkout);
        // 348 reaches free shipping
        assertEquals("￥0", ((TextView) checkout.findViewById(R.id.tv_2)).getText().toString());
    }
}
