/*
 * Tests gold-coin purchases and a top-up for the logged-in dealer. The buy helper starts
 * BuyActivity the way a list does and waits for its coin dialog. The tests then tap the dialog's
 * ok button and check the toast, whether the screen finished, the stored balance and the next
 * screen started. The top-up test picks the 60-coin block and the Alipay option, and expects a
 * failed payment with no change to the balance.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.school.activity.BuyActivity;
import com.lorravik.jmm.ui.school.activity.CollegeTopUpActivity;
import com.lorravik.jmm.ui.school.activity.TopUpReturnActivity;
import com.lorravik.jmm.ui.school.bean.CoursewareInfo;
import com.lorravik.jmm.ui.school.fragment.CoursewareTypeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying with gold coins, and a top-up that stops at the (failing) payment. */
@RunWith(AppTestRunner.class)
public class CoinsTest {

    /** BuyActivity as the courseware and audio lists start it; returns its coin dialog once shown. */
    private static BuyActivity buy(double coins, String type, String id) {
        // A bare FragmentActivity serves only as the context for startThisActivity, so the intent
        // it queues is exactly the one BuyActivity receives.
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BuyActivity.startThisActivity(list, coins, type, id, "此课件为付费课件");
        Intent intent = shadowOf(list).getNextStartedActivity();
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        AppHarness.await("the coin dialog", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // getLatestDialog is null before any dialog has shown, hence the check before
                // isShowing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // ButtonUtils' guard is static: a tap of an earlier test must lie 500 ms back
        College.pause();
        return activity;
    }

    @Test
    public void paidCoursewareBoughtWithCoinsIsListedAsBought() {
        College.loginDealer();
        // Type "5" with id 302 is the courseware expected in the bought list later, at a price of
        // 15 coins.
        final BuyActivity activity = buy(15, "5", "302");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("此课件为付费课件", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The stored balance before the purchase; the last check expects it to be 15 lower.
        final double before = Double.parseDouble(JmmConfig.getUser().getBalance());
        dialog.findViewById(R.id.ok).performClick();
        AppHarness.await("the purchase", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("购买成功");
            }
        });
        // A successful purchase closes BuyActivity.
        assertTrue(activity.isFinishing());
        // "我购买的" courseware now holds it, and the server took 15 coins
        final FragmentActivity host = College.host(CoursewareTypeFragment.getInstance(true));
        AppHarness.await("the bought list", new AppHarness.Condition() {
            @Override
            public boolean met() {
                com.chad.library.adapter.base.BaseQuickAdapter list = College.list(host.getWindow().getDecorView());
                // Waits until the first bought item is courseware 302.
                return list != null && ((CoursewareInfo) list.getData().get(0)).getCoursewareId() == 302;
            }
        });
        // A second BuyActivity is built before the balance is read, and only then is the stored
        // value expected to be 15 lower; for example, 100 before gives 85.
        buy(0, "5", "301");
        assertEquals(before - 15, Double.parseDouble(JmmConfig.getUser().getBalance()), 0.001);
    }

    @Test
    public void refusedPurchaseShowsTheServersMessage() {
        College.loginDealer();
        // the dealer owns audio 203 already
        buy(20, "4", "203");
        // The ok tap sends the purchase, and the server's refusal text must come back as a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("您已购买过该资源");
            }
        });
    }

    @Test
    public void tooFewCoinsOffersTopUp() {
        College.loginDealer();
        // With a price of 3000, the dialog must be the low-balance one, and its ok button starts
        // CollegeTopUpActivity instead of buying.
        BuyActivity activity = buy(3000, "4", "204");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的金币余额不足", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(CollegeTopUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topUpByAlipayMakesAnOrderButIsNotPaid() {
        College.loginDealer();
        final CollegeTopUpActivity activity = Robolectric.buildActivity(CollegeTopUpActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        // The "60" block appearing marks the top-up options as loaded.
        College.awaitText(root, "60");
        String balance = JmmConfig.getUser().getBalance();
        College.frames();
        // the tap on the block's cell (R.id.layout around its coin count)
        View cell = College.text(root, "60");
        // Climbs the parents from the text view until it reaches the view with the id R.id.layout.
        while (cell.getId() != R.id.layout) {
            cell = (View) cell.getParent();
        }
        // the pay methods show once an amount is chosen
        assertFalse(activity.findViewById(R.id.tv_zfb).isShown());
        cell.performClick();
        assertTrue(activity.findViewById(R.id.tv_zfb).isShown());
        activity.findViewById(R.id.tv_zfb).performClick();
        TextView payButton = activity.findViewById(R.id.tv_top_up);
        // The label ties 60 coins to 6 yuan, ten coins per yuan.
        assertEquals("立即充值6元", payButton.getText().toString());
        payButton.performClick();
        AppHarness.await("the payment's outcome", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // This test waits for the failure toast as the payment's outcome.
                return ShadowToast.showedToast("支付失败");
            }
        });
        // Even after the failure, TopUpReturnActivity starts with payType "2", while the top-up
        // screen stays open.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopUpReturnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("payType"));
        assertFalse(activity.isFinishing());
        // The stored balance string is unchanged, since nothing was paid.
        assertEquals(balance, JmmConfig.getUser().getBalance());
    }
}
