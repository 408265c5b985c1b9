/*
 * Works as the dealer whose number is HAN, through two flows. The deposit test pays the owed
 * 2000.00 by remittance: it opens the payment form, fills it in, submits and hands RESULT_OK back
 * to the deposit screen. It then checks the under-review note, the deposit movements and the
 * upgrade record. The transfer test gives up stock on DiaoHuoActivity, takes goods on
 * DiaoHuo2Activity and submits. It then checks the new stock counts, the balance and the transfer
 * record. startedFor and awaitText are the waits both tests share.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evletor.library.widget.AddImageListView;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.DiaoHuo2Activity;
import com.lorravik.jmm.ui.distributor.activity.DiaoHuoActivity;
import com.lorravik.jmm.ui.distributor.activity.MarginDetailsActivity;
import com.lorravik.jmm.ui.distributor.activity.MyMarginActivity;
import com.lorravik.jmm.ui.distributor.activity.UpgradeRecordActivity;
import com.lorravik.jmm.ui.distributor.activity.UserUpgradeActivity;
import com.lorravik.jmm.ui.distributor.activity.diaohuorecord.DiaoHuoJiRuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * 韩磊 (13312800128, grading 3, 2000.00 deposit owed, 8 boxes of 301 and 2 of
 * 302 in stock, a 120.00 voucher): the deposit paid by remittance, a transfer done at once. Each
 * test touches only its own part of his state (deposit or stock), so either may run first.
 */
@RunWith(AppTestRunner.class)
public class OwedDepositDealerTest {

    /**
     * Logging in with this number selects the dealer whose state the class comment lists.
     */
    private static final String HAN = "13312800128";

    /** The screen the activity started for a result with this request code (earlier log-in starts skipped). */
    private static Intent startedFor(Activity activity, final int requestCode) {
        // Each poll consumes one queued start-for-result and drops any with another request code.
        // The first match is kept in a one-element array that the anonymous condition can write
        // to.
        final ShadowActivity shadow = shadowOf(activity);
        final Intent[] started = new Intent[1];
        AppHarness.await("the next screen", new AppHarness.Condition() {
            @Override
            public boolean met() {
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                if (next != null && next.requestCode == requestCode) {
                    started[0] = next.intent;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * Waits until the view's text equals text exactly; the expected text also serves as the wait's
     * description.
     */
    private static void awaitText(final View view, final String text) {
        AppHarness.await(text, new AppHarness.Condition() {
            @Override
            public boolean met() {
                return text.equals(Dealer.text(view));
            }
        });
    }

    @Test
    public void anOwedDepositPaidByRemittanceGoesToReview() throws IOException {
        Dealer.login(HAN);
        MyMarginActivity margin = Robolectric.buildActivity(MyMarginActivity.class).setup().get();
        awaitText(margin.findViewById(R.id.bond_number), "2000.00");
        Dealer.tap(margin.findViewById(R.id.btn_margin));
        // The deposit screen starts the payment form for a result with request code 1500.
        Intent pay = startedFor(margin, 1500);
        assertEquals("缴纳保证金", pay.getStringExtra("name"));

        final UserUpgradeActivity form = Robolectric.buildActivity(UserUpgradeActivity.class, pay).setup().get();
        awaitText(form.findViewById(R.id.ed_1), "韩磊");
        // On the form the owed amount reads 2000.0, not the deposit screen's 2000.00.
        assertEquals("2000.0", Dealer.text(form.findViewById(R.id.needDepositMoney)));
        ((AddImageListView) form.findViewById(R.id.add_image)).getPictureList().add(Dealer.voucherPhoto());
        ((EditText) form.findViewById(R.id.ed_2)).setText("6217 0000 1280 0128");
        // Tapping ed_4 opens a time selector, and its sure button accepts the value it shows.
        Dealer.tap(form.findViewById(R.id.ed_4));
        ShadowDialog.getLatestDialog().findViewById(R.id.time_selector_sure).performClick();
        Dealer.tap(form.findViewById(R.id.ed_5));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.single_selector_list)).performItemClick(null, 2, 2);
        popup.getContentView().findViewById(R.id.single_selector_sure).performClick();
        Dealer.tap(form.findViewById(R.id.btn_upload));
        AppHarness.await("the notice", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // getLatestDialog is null before any dialog appears, and another dialog may still
                // be the latest, so both the dialog and its prompt text are checked.
                View notice = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content);
                return notice != null && "保证金缴纳申请已提交，请等待平台审核".equals(Dealer.text(notice));
            }
        });
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        // Confirming the notice sets the form's result; the deposit screen learns of it only
        // through receiveResult below.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Replaying RESULT_OK into the deposit screen makes it show the under-review note.
        shadowOf(margin).receiveResult(pay, Activity.RESULT_OK, new Intent());
        awaitText(margin.findViewById(R.id.bond_state_note), "保证金正在审核");

        MarginDetailsActivity details = Robolectric.buildActivity(MarginDetailsActivity.class).setup().get();
        RecyclerView movements = details.findViewById(R.id.recycler_bond);
        Dealer.rows(movements, 1);
        assertEquals("缴纳保证金", Dealer.text(Dealer.inList(movements, R.id.bond_type)));
        // The payment already appears as a +2000.00 movement while it awaits review.
        assertEquals("+2000.00", Dealer.text(movements.findViewById(R.id.bond_number)));
        UpgradeRecordActivity records = Robolectric.buildActivity(UpgradeRecordActivity.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        Dealer.rows(rows, 2);
        Dealer.inList(rows, R.id.tv_3);
        // The upgrade record checked is the one at position 1.
        View mine = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("待审核", Dealer.text(mine.findViewById(R.id.tv_3)));
        assertEquals("缴纳保证金", Dealer.text(mine.findViewById(R.id.tv_4)));
        assertEquals("银行转账", Dealer.text(mine.findViewById(R.id.tv_7)));
        assertEquals("酵妈妈管理员", Dealer.text(mine.findViewById(R.id.tv_5)));
    }

    @Test
    public void aGrading3TransferChangesStockAndVoucherAtOnce() {
        Dealer.login(HAN);
        DiaoHuoActivity stock = Robolectric.buildActivity(DiaoHuoActivity.class).setup().get();
        RecyclerView mine = stock.findViewById(R.id.recyclerView);
        Dealer.rows(mine, 2);
        Dealer.tap(Dealer.inList(mine, R.id.chooseflag));
        Dealer.tap(stock.findViewById(R.id.makeSure));
        Intent next = startedFor(stock, 1);
        // The value of the chosen stock reaches the next screen as the diHuoQuan extra, compared
        // to 800.0 with a tolerance because it is a double.
        assertEquals(800.0, next.getDoubleExtra("diHuoQuan", 0), 0.001);

        final DiaoHuo2Activity take = Robolectric.buildActivity(DiaoHuo2Activity.class, next).setup().get();
        RecyclerView goods = take.findViewById(R.id.recyclerView);
        Dealer.rows(goods, 2);
        // the screen itself fills in one box of 304 (360); the dealer adds one box of 302 (420)
        Dealer.inList(goods, R.id.chooseflag);
        goods.getLayoutManager().findViewByPosition(1).findViewById(R.id.chooseflag).performClick();
        // Against the 800 given up, the two boxes taken cost 360 plus 420, which is 780, so 800 −
        // 780 leaves the 20.00 shown.
        assertEquals("￥20.00", Dealer.text(Dealer.inList(goods, R.id.diaoHuoTongJi2)));
        Dealer.tap(take.findViewById(R.id.makeSure));
        // The confirm prompt must be accepted before the transfer is submitted.
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        AppHarness.await("the transfer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return take.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A freshly built stock screen loads the post-transfer stock, now in three rows.
        RecyclerView after = Robolectric.buildActivity(DiaoHuoActivity.class).setup().get().findViewById(R.id.recyclerView);
        Dealer.rows(after, 3);
        Dealer.inList(after, R.id.goodsNum);
        // Against the class comment's 8 and 2 boxes, one box was given up (7), one of 302 was
        // added (3), and one box of 304 now appears (1).
        assertEquals("库存：7盒", Dealer.text(after.getLayoutManager().findViewByPosition(0).findViewById(R.id.goodsNum)));
        assertEquals("库存：3盒", Dealer.text(after.getLayoutManager().findViewByPosition(1).findViewById(R.id.goodsNum)));
        assertEquals("库存：1盒", Dealer.text(after.getLayoutManager().findViewByPosition(2).findViewById(R.id.goodsNum)));
        DiaoHuoJiRuActivity records = Robolectric.buildActivity(DiaoHuoJiRuActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        Dealer.rows(list, 2);
        // The balance here is shown without decimals, unlike the row's ¥20.00.
        assertEquals("¥20", Dealer.text(records.findViewById(R.id.balance)));
        Dealer.inList(list, R.id.huoQuShangPin);
        View row = list.getLayoutManager().findViewByPosition(1);
        // The record at position 1 lists one goods given up and the two taken, with the same 20.00
        // difference.
        assertEquals("酵妈妈复合果蔬酵素 x1", Dealer.text(row.findViewById(R.id.diaoHuanShangPin)));
        assertEquals("酵妈妈益生菌固体饮料 x1, 酵妈妈植物酵素饮 x1", Dealer.text(row.findViewById(R.id.huoQuShangPin)));
        assertEquals("¥20.00", Dealer.text(row.findViewById(R.id.diHuoQun)));
    }
}
