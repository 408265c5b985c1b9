package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.pay.LuckyDrawActivity;
import com.lorravik.jmm.ui.newApp.pay.ShoppingPayReturnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The payment result page and the post-payment lucky draw it opens. */
@RunWith(AppTestRunner.class)
public class PaymentResultTest {

    @Test
    public void paymentResultShowsTheAmountAndOpensTheLuckyDrawWithItsPrizes() {
        Shop.loginDealer();
        // as a pay screen starts it once the order is paid
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingPayReturnActivity.class)
                .putExtra("orderId", "9002").putExtra("coPrice", "199");
        final ShoppingPayReturnActivity result = Robolectric.buildActivity(ShoppingPayReturnActivity.class, intent).setup().get();
        final View lottery = result.findViewById(R.id.lottery);
        AppHarness.await("the draw entry", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return lottery.getVisibility() == View.VISIBLE;
            }
        });
        String paid = ((TextView) result.findViewById(R.id.pay_tv_2)).getText().toString();
        assertTrue(paid, paid.startsWith(result.getString(R.string.Successful_payment)) && paid.endsWith("199"));

        lottery.performClick();
        Intent draw = shadowOf(result).getNextStartedActivity();
        assertEquals(LuckyDrawActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals("9002", draw.getStringExtra("orderId"));
        assertTrue(result.isFinishing());

        final LuckyDrawActivity luckyDraw = Robolectric.buildActivity(LuckyDrawActivity.class, draw).setup().get();
        final TextView first = luckyDraw.findViewById(R.id.tv1);
        AppHarness.await("the prizes", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "旅行装洁面乳".contentEquals(first.getText());
            }
        });
        assertEquals("谢谢参与", ((TextView) luckyDraw.findViewById(R.id.tv8)).getText().toString());
        assertEquals("口红小样", ((TextView) luckyDraw.findViewById(R.id.tv7)).getText().toString());
    }
}
