/*
 * Opens the bank card screen for an account that already has a card and waits until the stored
 * values fill the form. The first test saves a new number and presses the confirmation's button,
 * after which the screen finishes. The second enters a short number and expects a refusal toast,
 * with the screen left open.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.BankCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My bank card: the stored card fills the form, and saving it goes to the server. */
@RunWith(AppTestRunner.class)
public class BankCardTest {

    @Test
    public void storedCardFillsTheFormAndANewNumberIsSaved() {
        Dealer.login(Dealer.WANG);
        final BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        // The form fills only after the stored card is fetched, so the wait watches the holder's
        // name. The other fields are then read once, without waiting.
        AppHarness.await("the stored card", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "王丽".equals(Dealer.text(activity.findViewById(R.id.ed_1)));
            }
        });
        assertEquals("中国工商银行", Dealer.text(activity.findViewById(R.id.ed_3)));
        assertEquals("广东省 广州市 天河区", Dealer.text(activity.findViewById(R.id.ed_6)));
        ((EditText) activity.findViewById(R.id.ed_4)).setText("6222020200998877665");
        Dealer.tap(activity.findViewById(R.id.common_title_right_text));
        AppHarness.await("the confirmation", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only the message's prefix is matched, so the rest of its text may vary.
                return dialog != null && dialog.isShowing()
                        && Dealer.text(dialog.findViewById(R.id.prompt_content)).startsWith("您的银行信息已提交");
            }
        });
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        // This is checked right after the tap with no wait, so the confirm button must finish the
        // screen at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMistypedCardNumberShowsTheServersRefusal() {
        Dealer.login(Dealer.WANG);
        final BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        AppHarness.await("the stored card", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "王丽".equals(Dealer.text(activity.findViewById(R.id.ed_1)));
            }
        });
        ((EditText) activity.findViewById(R.id.ed_4)).setText("62220");
        // The five-digit number is sent on save, and the wait below expects a toast rather than
        // the confirmation dialog.
        Dealer.tap(activity.findViewById(R.id.common_title_right_text));
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("请填写正确的银行卡号");
            }
        });
        // A refused save leaves the form open for correction.
        assertFalse(activity.isFinishing());
    }
}
