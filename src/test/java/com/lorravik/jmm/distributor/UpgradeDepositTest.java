/*
 * Covers three dealer money flows under Robolectric. The first is an upgrade application that then
 * shows in the upgrade records. The second is a price difference that is paid and then blocks the
 * hub until it is reviewed. The third is deposit refunds, accepted for the Hong Kong login and
 * refused for ZHAO. Small helpers wrap the popup selector, the prompt dialogs and started intents.
 * Each screen is built from the intent the previous one recorded, so every step runs on the extras
 * the app itself put in.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evletor.library.widget.AddImageListView;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.DealerUpgradeActivity;
import com.lorravik.jmm.ui.distributor.activity.MarginDetailsActivity;
import com.lorravik.jmm.ui.distributor.activity.MyMarginActivity;
import com.lorravik.jmm.ui.distributor.activity.PackageDetailsActivity;
import com.lorravik.jmm.ui.distributor.activity.PackageTypeListActivity;
import com.lorravik.jmm.ui.distributor.activity.RefundSecurityDepositActivity;
import com.lorravik.jmm.ui.distributor.activity.RefundSecurityDepositDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.UpgradeRecordActivity;
import com.lorravik.jmm.ui.distributor.activity.UserUpgradeActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.SubmitLicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * 陳美玲 (the Hong Kong dealer, grading 2, deposit refundable, one price
 * difference owed): apply for an upgrade, pay a price difference, ask for the deposit back.
 */
@RunWith(AppTestRunner.class)
public class UpgradeDepositTest {

    /** Chooses the row of the picker popup just opened, once it holds its choices, and confirms. */
    private static void choose(final int position) {
        // The latest popup is the one opened by the tap just before the call, so choose must
        // follow that tap directly.
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView choices = popup.getContentView().findViewById(R.id.single_selector_list);
        AppHarness.await("the choices", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The popup may open before its list is filled, so the count must exceed the
                // position before clicking; position 2 needs three rows.
                return choices.getCount() > position;
            }
        });
        // performItemClick with a null view still calls the list's item click listener, and the
        // sure button then applies the row chosen.
        choices.performItemClick(null, position, position);
        popup.getContentView().findViewById(R.id.single_selector_sure).performClick();
    }

    private static void awaitDialog(final String text) {
        AppHarness.await(text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Another dialog may lack the prompt content view, so it is checked for null
                // before its text is read; isShowing rules out a prompt already dismissed.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.prompt_content) != null
                        && text.equals(Dealer.text(dialog.findViewById(R.id.prompt_content)));
            }
        });
    }

    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The assertion stops the test at the step that started nothing, rather than later inside
        // buildActivity.
        assertTrue(next != null);
        return next;
    }

    @Test
    public void anUpgradeApplicationIsListedInTheUpgradeRecords() throws IOException {
        Dealer.loginHongKong();
        DealerUpgradeActivity hub = Robolectric.buildActivity(DealerUpgradeActivity.class).setup().get();
        // as the hub's 本人申请升级 opens the upgrade packages once its checks pass
        PackageTypeListActivity.startThisActivity(hub, "0", "升级套餐", "本人申请升级", "1", "1");
        PackageTypeListActivity packages = Robolectric.buildActivity(PackageTypeListActivity.class, next(hub)).setup().get();
        RecyclerView list = packages.findViewById(R.id.recycleView);
        Dealer.rows(list, 2);
        // Row 0 is the package applied for; its details screen must have its one item row loaded
        // before tv_button goes on.
        Dealer.tapRow(list, 0);
        PackageDetailsActivity details = Robolectric.buildActivity(PackageDetailsActivity.class, next(packages)).setup().get();
        Dealer.rows((RecyclerView) details.findViewById(R.id.recycleView), 1);
        Dealer.tap(details.findViewById(R.id.tv_button));

        final UserUpgradeActivity form = Robolectric.buildActivity(UserUpgradeActivity.class, next(details)).setup().get();
        AppHarness.await("the remittance details", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "陳美玲".equals(Dealer.text(form.findViewById(R.id.ed_1)));
            }
        });
        assertEquals("酵妈妈广州分公司", Dealer.text(form.findViewById(R.id.tv_2)));
        // The amount shows as a double's text, so 19800 reads 19800.0.
        assertEquals("19800.0", Dealer.text(form.findViewById(R.id.etDaKuanJinE)));
        ((AddImageListView) form.findViewById(R.id.add_image)).getPictureList().add(Dealer.voucherPhoto());
        ((EditText) form.findViewById(R.id.ed_2)).setText("6222 8888 0000 1111");
        Dealer.tap(form.findViewById(R.id.ed_4));
        // Confirming the date selector without turning any wheel keeps the date it opened with.
        ShadowDialog.getLatestDialog().findViewById(R.id.time_selector_sure).performClick();
        Dealer.tap(form.findViewById(R.id.ed_5));
        choose(2);
        assertEquals("银行转账", Dealer.text(form.findViewById(R.id.ed_5)));
        // The upload button is checked only after the photo, card, date and payment method are all
        // set.
        assertTrue(form.findViewById(R.id.btn_upload).isEnabled());
        Dealer.tap(form.findViewById(R.id.btn_upload));
        awaitDialog("已提交至平台审核，请耐心等待");
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        // Confirming the success prompt is what finishes the form.
        assertTrue(form.isFinishing());

        UpgradeRecordActivity records = Robolectric.buildActivity(UpgradeRecordActivity.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        // The new application is the second of the two record rows.
        Dealer.rows(rows, 2);
        Dealer.inList(rows, R.id.tv_3);
        View mine = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("待审核", Dealer.text(mine.findViewById(R.id.tv_3)));
        assertEquals("本人申请升级", Dealer.text(mine.findViewById(R.id.tv_4)));
        assertEquals("一级批发商", Dealer.text(mine.findViewById(R.id.tv_2)));
        assertEquals("银行转账", Dealer.text(mine.findViewById(R.id.tv_7)));
    }

    @Test
    public void aPriceDifferenceIsPaidAndThenWaitsForReview() throws IOException {
        Dealer.loginHongKong();
        DealerUpgradeActivity hub = Robolectric.buildActivity(DealerUpgradeActivity.class).setup().get();
        RecyclerView buttons = hub.findViewById(R.id.recyclerview);
        Dealer.rows(buttons, 3);
        Dealer.tapRow(buttons, 0);
        // The first hub button finds the owed difference first; confirming this prompt starts
        // SubmitLicationActivity to pay it.
        awaitDialog("因产品换代，酵妈妈酵素(旧版)需补差价45.00元");
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        Intent pay = next(hub);
        assertEquals(SubmitLicationActivity.class.getName(), pay.getComponent().getClassName());

        final SubmitLicationActivity form = Robolectric.buildActivity(SubmitLicationActivity.class, pay).setup().get();
        AppHarness.await("the remittance details", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "酵妈妈生物科技有限公司".equals(Dealer.text(form.findViewById(R.id.ed_1)));
            }
        });
        // The amount field shows the same 45.00 that the hub's prompt named.
        assertEquals("45.00", Dealer.text(form.findViewById(R.id.ed_3)));
        ((EditText) form.findViewById(R.id.ed_4)).setText("2020-01-05");
        ((AddImageListView) form.findViewById(R.id.add_image)).getPictureList().add(Dealer.voucherPhoto());
        Dealer.tap(form.findViewById(R.id.but_submit));
        AppHarness.await("the submission", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return form.isFinishing();
            }
        });
        // The same hub, still alive, now meets a different prompt, because the paid difference
        // waits for review.
        Dealer.tapRow(buttons, 0);
        awaitDialog("补差价审核中，请审核通过后进行提货");
    }

    /** Fills the refund form: holder, card, bank, region (the picker's first choice) and the branch the branch screen returns. */
    private static void fillRefundForm(RefundSecurityDepositActivity form) {
        ((EditText) form.findViewById(R.id.ed_1)).setText("陳美玲");
        ((EditText) form.findViewById(R.id.ed_3)).setText("6222020200556677889");
        Dealer.tap(form.findViewById(R.id.ed_5));
        // Position 0 of this popup sets the bank, which the refund record later shows in tv_6.
        choose(0);
        Dealer.tap(form.findViewById(R.id.ed_6));
        // The region picker's buttons are reached by position under the dialog's content view; the
        // third child of the bar's first group confirms, and the assertion below shows the region
        // it sets.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("山东省 济南市 历下区", Dealer.text(form.findViewById(R.id.ed_6)));
        Dealer.tap(form.findViewById(R.id.tv_wj));
        ShadowActivity shadow = shadowOf(form);
        // Instead of running the branch screen, the request started for a result is answered by
        // hand with RESULT_OK and a name extra, which the form takes as the branch.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "中国工商银行济南历下支行"));
    }

    /** MyMarginActivity's 退保证金, once the deposit is shown, and the refund form it opens. */
    private static RefundSecurityDepositActivity openRefund(final MyMarginActivity margin, String backType) {
        Dealer.tap(margin.findViewById(R.id.btn_refund));
        // Only backType 1, the refundable case, opens a popup before the form, and its position 1
        // is chosen.
        if ("1".equals(backType)) {
            choose(1);
        }
        ShadowActivity.IntentForResult next = shadowOf(margin).getNextStartedActivityForResult();
        // The form is started for a result with request code 1500, and the backType it carries is
        // 1 for the refundable case and 0 for the owed case.
        assertEquals(1500, next.requestCode);
        assertEquals(backType, next.intent.getStringExtra("backType"));
        return Robolectric.buildActivity(RefundSecurityDepositActivity.class, next.intent).setup().get();
    }

    private static MyMarginActivity margin(final String deposit) {
        final MyMarginActivity margin = Robolectric.buildActivity(MyMarginActivity.class).setup().get();
        AppHarness.await("the deposit", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The deposit text shows that the margin data has loaded; tapping refund before
                // then would act on an unfilled screen.
                return deposit.equals(Dealer.text(margin.findViewById(R.id.bond_number)));
            }
        });
        return margin;
    }

    @Test
    public void aRefundableDepositIsAskedBackAndItsRecordShowsTheCard() {
        Dealer.loginHongKong();
        MyMarginActivity margin = margin("5000.00");
        assertEquals("保证金正常, 您可申请退保证金", Dealer.text(margin.findViewById(R.id.bond_state_note)));
        final RefundSecurityDepositActivity form = openRefund(margin, "1");
        fillRefundForm(form);
        Dealer.tap(form.findViewById(R.id.but_1));
        AppHarness.await("the submission", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return form.isFinishing();
            }
        });
        assertEquals("已提交至平台审核", ShadowToast.getTextOfLatestToast());

        MarginDetailsActivity details = Robolectric.buildActivity(MarginDetailsActivity.class).setup().get();
        RecyclerView list = details.findViewById(R.id.recycler_bond);
        Dealer.rows(list, 2);
        Dealer.inList(list, R.id.bond_type);
        // The refund shows as the second deposit record, with the whole 5000.00 as a negative
        // amount.
        assertEquals("-5000.00", Dealer.text(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.bond_number)));
        Dealer.tapRow(list, 1);
        final RefundSecurityDepositDetailActivity refund = Robolectric.buildActivity(RefundSecurityDepositDetailActivity.class, next(details)).setup().get();
        AppHarness.await("the refund", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "陳美玲".equals(Dealer.text(refund.findViewById(R.id.tv_3)));
            }
        });
        assertEquals("中国工商银行济南历下支行", Dealer.text(refund.findViewById(R.id.tv_4)));
        assertEquals("中国工商银行", Dealer.text(refund.findViewById(R.id.tv_6)));
        // The detail screen joins the region parts with two spaces, while the form showed single
        // spaces.
        assertEquals("山东省  济南市  历下区", Dealer.text(refund.findViewById(R.id.tv_7)));
    }

    @Test
    public void anOwedDepositCannotBeAskedBack() {
        Dealer.login(Dealer.ZHAO);
        final RefundSecurityDepositActivity form = openRefund(margin("2000.00"), "0");
        // For backType 0 layout_1 is visible, and the reason typed into ed_4 is part of this form.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_1).getVisibility());
        fillRefundForm(form);
        ((EditText) form.findViewById(R.id.ed_4)).setText("不做了");
        Dealer.tap(form.findViewById(R.id.but_1));
        // Here submitting asks for confirmation first; the refusal comes back after the request,
        // so the toast is waited for, and the form must stay open.
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        AppHarness.await("the refusal", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.showedToast("当前保证金不可退");
            }
        });
        assertFalse(form.isFinishing());
    }

    @Test
    public void aReasonAloneDoesNotEnableTheRefund() {
        Dealer.login(Dealer.ZHAO);
        RefundSecurityDepositActivity form = openRefund(margin("2000.00"), "0");
        ((EditText) form.findViewById(R.id.ed_4)).setText("不做了");
        // Without the holder, card, bank, region and branch the submit button stays disabled, even
        // with a reason typed.
        assertFalse(form.findViewById(R.id.but_1).isEnabled());
    }
}
