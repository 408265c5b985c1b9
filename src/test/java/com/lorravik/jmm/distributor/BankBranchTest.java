/*
 * Fills a bank card form for a dealer with no card. It picks the bank from a popup list and
 * accepts the region dialog, then looks up a branch on OpeningBankActivity and feeds its result
 * back by hand. After the confirmation dialog appears, it opens a second BankCardActivity and
 * waits for the saved values, showing the card came back from the server. findText locates the
 * region picker's confirm button by its label.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.BankCardActivity;
import com.lorravik.jmm.ui.distributor.activity.OpeningBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A first bank card: its region picked, its branch looked up, and both shown again after saving. */
@RunWith(AppTestRunner.class)
public class BankBranchTest {

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null. Button extends TextView, so buttons match as well. A match on a parent stops the
     * search before its children are visited.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newCardGetsItsBranchAndKeepsItsRegionNames() {
        Dealer.login(Dealer.ZHAO);
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_1)).setText("赵强");
        ((EditText) activity.findViewById(R.id.ed_4)).setText("6222021234567890123");
        Dealer.tap(activity.findViewById(R.id.ed_3));
        View banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final ListView choices = banks.findViewById(R.id.single_selector_list);
        // The bank list fills later, and performItemClick on an empty adapter would have nothing
        // to select.
        AppHarness.await("the banks", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return choices.getAdapter().getCount() > 0;
            }
        });
        choices.performItemClick(null, 0, 0); // 中国工商银行
        banks.findViewById(R.id.single_selector_sure).performClick();
        Dealer.tap(activity.findViewById(R.id.ed_6));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Accepts the picker's current selection; the assertion below shows which region that
        // gives.
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("山东省 济南市 历下区", Dealer.text(activity.findViewById(R.id.ed_6)));

        Dealer.tap(activity.findViewById(R.id.tv_wj));
        // The lookup is started for result, so the test builds its screen from that intent and
        // replays the result below.
        ShadowActivity.IntentForResult lookup = shadowOf(activity).getNextStartedActivityForResult();
        OpeningBankActivity branches = Robolectric.buildActivity(OpeningBankActivity.class, lookup.intent).setup().get();
        RecyclerView list = branches.findViewById(R.id.recyclerview);
        Dealer.rows(list, 2);
        Dealer.tapRow(list, 1);
        // Robolectric does not pass the branch screen's result back by itself. receiveResult hands
        // its code and intent to the card form's onActivityResult, which fills ed_5.
        shadowOf(activity).receiveResult(lookup.intent, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("中国工商银行济南解放路支行", Dealer.text(activity.findViewById(R.id.ed_5)));
        Dealer.tap(activity.findViewById(R.id.common_title_right_text));
        // Saving shows a dialog with a confirm button, and its appearance marks the save as
        // answered.
        AppHarness.await("the confirmation", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure) != null;
            }
        });

        // A new instance has only what it loads, so matching values prove the card was stored, not
        // just kept in memory.
        final BankCardActivity again = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        AppHarness.await("the saved card", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "赵强".equals(Dealer.text(again.findViewById(R.id.ed_1)));
            }
        });
        assertEquals("山东省 济南市 历下区", Dealer.text(again.findViewById(R.id.ed_6)));
        assertEquals("中国工商银行济南解放路支行", Dealer.text(again.findViewById(R.id.ed_5)));
    }
}
