/*
 * Covers refund details, the application to become a discount customer, and product authorization
 * lookup, each driven through its activity under Robolectric. The helpers build a screen, and for
 * the application and the lookup they also fill the fields and tap submit. They return the
 * activity so the test can wait for the outcome: text in a view, a toast, the activity finishing,
 * or a dialog. Tests that apply log in as the visitor account, and the others log in as the
 * dealer. The scan test supplies the camera's answer by handing a result intent to the activity
 * that started the scanner.
 */
package com.lorravik.jmm.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyYouHuiActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ProductAuthorizationInquiryActivity;
import com.lorravik.jmm.ui.newApp.my.activity.RefundDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Refund details, applying to become a discount customer, checking a product authorization code. */
@RunWith(AppTestRunner.class)
public class ServicesTest {

    /**
     * The order id goes in the "order_id" extra. setup() starts the load, so callers wait before
     * asserting.
     */
    private static RefundDetailsActivity refund(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailsActivity.class).putExtra("order_id", orderId);
        return Robolectric.buildActivity(RefundDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void refundDetailsShowTheReasonThePaidAmountAndTheProgress() {
        Shop.loginDealer();
        // Order 9006 is the refunded order that PerformanceTest leaves out of the month's
        // performance.
        final RefundDetailsActivity activity = refund("9006");
        final TextView reason = activity.findViewById(R.id.tv_content);
        AppHarness.await("the refund", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "不想要了".contentEquals(reason.getText());
            }
        });
        // Three progress steps are listed, and row 2, the last, holds the final one.
        assertEquals(3, Shop.count(activity, R.id.recyclerView));
        // Only the amount after the full-width colon is matched, so the label before it is not
        // part of the check.
        assertTrue(((TextView) activity.findViewById(R.id.tv_pay)).getText().toString().contains("：￥199"));
        TextView last = Shop.row(activity.getWindow().getDecorView(), R.id.recyclerView, 2).findViewById(R.id.tv_content);
        assertEquals("退款已原路退回", last.getText().toString());
    }

    @Test
    public void anOrderWithoutARefundShowsTheServersMessage() {
        Shop.loginDealer();
        // Order 9001 has no refund, and the server's message appears as a toast.
        refund("9001");
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("暂无退款信息");
            }
        });
    }

    private static ApplyYouHuiActivity apply(String code) {
        // Fills name, phone and invitation code, then submits, leaving the caller to wait for the
        // outcome.
        ApplyYouHuiActivity activity = Robolectric.buildActivity(ApplyYouHuiActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userName)).setText("李明");
        ((EditText) activity.findViewById(R.id.phoneNum)).setText("13900139000");
        ((EditText) activity.findViewById(R.id.invitationCode)).setText(code);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    @Test
    public void aVisitorAppliesToBecomeADiscountCustomerWithADealersCode() {
        // The visitor logs in with the same phone number that the form enters.
        Shop.login("13900139000", "abc12345");
        final ApplyYouHuiActivity activity = apply("JMM2019000101");
        AppHarness.await("the application", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The screen finishing marks a successful application. The toast is then compared
                // with the app's own string resource rather than a literal.
                return activity.isFinishing();
            }
        });
        assertEquals(activity.getString(R.string.add_text_10), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownInvitationCodeIsRefused() {
        Shop.login("13900139000", "abc12345");
        final ApplyYouHuiActivity activity = apply("NOSUCHCODE");
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("邀请码无效");
            }
        });
        // On refusal the form stays open.
        assertFalse(activity.isFinishing());
    }

    private static ProductAuthorizationInquiryActivity inquire(String code) {
        // Types the code and taps search. The result arrives later, so callers wait for it.
        ProductAuthorizationInquiryActivity activity = Robolectric.buildActivity(ProductAuthorizationInquiryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_search)).setText(code);
        activity.findViewById(R.id.tv_search).performClick();
        return activity;
    }

    @Test
    public void anAuthorizationCodeShowsTheProductAndItsDealer() {
        Shop.loginDealer();
        final ProductAuthorizationInquiryActivity activity = inquire("JMM8866001");
        final TextView dealer = activity.findViewById(R.id.tv_title_2);
        AppHarness.await("the dealer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Once the dealer line is shown, the name and phone lines are read without further
                // waiting.
                return "经销商：王丽".contentEquals(dealer.getText());
            }
        });
        assertEquals("产品名称：氨基酸洁面乳 120g", ((TextView) activity.findViewById(R.id.tv_title_1)).getText().toString());
        assertEquals("电话：13800138000", ((TextView) activity.findViewById(R.id.tv_title_3)).getText().toString());
    }

    @Test
    public void aScannedLinkWithoutTheCodeParameterIsLookedUpWhole() {
        Shop.loginDealer();
        // The camera permission is granted before the screen is built, because the scan icon needs
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ProductAuthorizationInquiryActivity activity = Robolectric.buildActivity(ProductAuthorizationInquiryActivity.class).setup().get();
        Shop.pause(600);
        activity.findViewById(R.id.common_title_right_icon).performClick();
        // The scanner's result is delivered by hand: the request intent is taken from the shadow
        // and answered with RESULT_OK, with the scanned text under "codedContent".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "https://example.com/JMM8866001"));
        // The link has no code parameter, so it is put into the search field whole rather than cut
        // down to the code.
        assertEquals("https://example.com/JMM8866001", ((EditText) activity.findViewById(R.id.ed_search)).getText().toString());
    }

    @Test
    public void aWrongAuthorizationCodeShowsTheErrorDialog() {
        Shop.loginDealer();
        final ProductAuthorizationInquiryActivity activity = inquire("JMM0000000");
        AppHarness.await("the error dialog", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // getLatestDialog is null until a dialog has been shown, so it is checked before
                // isShowing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // On the error, no product name is filled in.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_title_1)).getText().toString());
    }
}
