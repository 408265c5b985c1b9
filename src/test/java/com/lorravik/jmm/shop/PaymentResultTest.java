package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evletor.library.widget.LuckyDrawDialog;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderDetailsActivity;
import com.lorravik.jmm.ui.newApp.pay.LuckyDrawActivity;
import com.lorravik.jmm.ui.newApp.pay.ShoppingPayReturnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The payment result page and the post-payment lucky draw it opens, played to its prize. */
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

        // the server confirms a gift cell of the paid order 9002: its prize shows, and claiming it opens the order
        LuckyDrawDialog won = drawUntilAGift(luckyDraw, draw);
        String prize = text(won, R.id.prize_info);
        assertTrue(prize, prize.matches("恭喜您获得\n(旅行装洁面乳|保湿面膜一片|化妆棉一盒|口红小样)"));
        // closed and drawn again on the same screen, a gift cell is put to the server again, which refuses it
        LuckyDrawActivity same = (LuckyDrawActivity) ((ContextWrapper) won.getContext()).getBaseContext();
        LuckyDrawDialog again = won;
        for (int i = 0; i < 20 && again != null; i++) {
            again.findViewById(R.id.close).performClick();
            again = play(same);
        }
        assertNull(again);
        assertEquals("该订单已抽过奖", ShadowToast.getTextOfLatestToast());
        won.findViewById(R.id.commit).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShoppingOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("9002", order.getStringExtra("order_id"));

        // the order has had its one draw: a gift drawn for it again is refused and no prize shows
        assertNull(drawUntilAGift(Robolectric.buildActivity(LuckyDrawActivity.class, draw).setup().get(), draw));
        assertEquals("该订单已抽过奖", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The app picks the cell at random and asks the server only about a gift cell: a draw that stops on
     * thanks (consoled) is played again on a fresh screen until one stops on a gift. → its prize dialog,
     * or null when the server refused the gift (its toast).
     */
    private static LuckyDrawDialog drawUntilAGift(LuckyDrawActivity luckyDraw, Intent draw) {
        for (int i = 0; i < 20; i++) {
            LuckyDrawDialog shown = play(luckyDraw);
            if (shown == null || "恭喜您中奖啦！".equals(text(shown, R.id.title))) {
                return shown;
            }
            assertEquals("很遗憾 \n“别气馁，下次再试试”", text(shown, R.id.prize_info));
            shown.findViewById(R.id.close).performClick();
            luckyDraw = Robolectric.buildActivity(LuckyDrawActivity.class, draw).setup().get();
        }
        throw new AssertionError("no draw stopped on a gift");
    }

    /** Taps start once the prizes show and runs the draw's timer until its result: a dialog, or null on a toast. */
    private static LuckyDrawDialog play(final LuckyDrawActivity luckyDraw) {
        AppHarness.await("the prizes", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return text(luckyDraw.getWindow().getDecorView(), R.id.tv8).length() > 0;
            }
        });
        ShadowToast.reset();
        luckyDraw.findViewById(R.id.tvStart).performClick();
        // 100 ms of the clock a turn: the light slows down and stops within 12 s; a gift waits for the server
        AppHarness.await("the draw's result", new AppHarness.Condition() {
            @Override
            public boolean met() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shown(luckyDraw) != null || ShadowToast.shownToastCount() > 0;
            }
        });
        return shown(luckyDraw);
    }

    /** The draw dialog this screen shows (an earlier screen's timer runs on and may show its own again). */
    private static LuckyDrawDialog shown(LuckyDrawActivity luckyDraw) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean ours = dialog instanceof LuckyDrawDialog && ((ContextWrapper) dialog.getContext()).getBaseContext() == luckyDraw;
        return ours && dialog.isShowing() ? (LuckyDrawDialog) dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
