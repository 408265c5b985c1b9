/*
 * Covers the goods swap flow (调货) for two dealers. The Hong Kong login at grading 2 goes through
 * DiaoHuo3Activity and DiaoHuo4Activity, and ZHAO at grading 3 goes through DiaoHuoActivity and
 * DiaoHuo2Activity. Some tests start the next screen with its static starter, passing a voucher
 * amount and a JSON list of goods ids and counts. They then build that screen from the intent the
 * starting activity recorded. After each choice the tests read the voucher text left over, the
 * toasts and the record screens.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.DiaoHuo2Activity;
import com.lorravik.jmm.ui.distributor.activity.DiaoHuo3Activity;
import com.lorravik.jmm.ui.distributor.activity.DiaoHuo4Activity;
import com.lorravik.jmm.ui.distributor.activity.DiaoHuoActivity;
import com.lorravik.jmm.ui.distributor.activity.diaohuorecord.DiaoHuoJiRu2Activity;
import com.lorravik.jmm.ui.distributor.activity.diaohuorecord.DiaoHuoJiRuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Swapping stocked goods (调货) and the records of it, for a grading-2 and a grading-3 dealer. */
@RunWith(AppTestRunner.class)
public class TransferRecordsTest {

    /**
     * Waits until the adapter holds exactly count items, then looks up a chooseflag view in the
     * list, so the rows are on screen before a test reaches into them by position.
     */
    private static void awaitRows(final RecyclerView list, final int count) {
        AppHarness.await(count + " rows", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The null check comes first because the adapter may be unset while data is
                // loading, and calling getData on null would throw inside the wait.
                return list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == count;
            }
        });
        Dealer.inList(list, R.id.chooseflag);
    }

    @Test
    public void aSwapRequestGoesToReviewAndIsRecorded() {
        Dealer.loginHongKong();
        DiaoHuo3Activity stock = Robolectric.buildActivity(DiaoHuo3Activity.class).setup().get();
        // as DiaoHuo3Activity goes on once two boxes of 302 (worth 840) are chosen and no price difference stops it
        DiaoHuo4Activity.startThisActivityForResult(stock, 840, "[{\"goodsId\":302,\"number\":2}]", 1);
        // The starter only records an intent on the shadow, so DiaoHuo4Activity is built from that
        // intent with the 840 voucher and the JSON goods list.
        final DiaoHuo4Activity swap = Robolectric.buildActivity(DiaoHuo4Activity.class, shadowOf(stock).getNextStartedActivity()).setup().get();
        RecyclerView goods = swap.findViewById(R.id.recyclerView);
        awaitRows(goods, 3);
        // Choosing row 1 takes one box of it; the leftover shows ￥160.00, so that choice counts
        // 840 − 160 = 680 against the voucher.
        goods.getLayoutManager().findViewByPosition(1).findViewById(R.id.chooseflag).performClick();
        assertEquals("￥160.00", Dealer.text(Dealer.inList(goods, R.id.diaoHuoTongJi2)));
        Dealer.tap(swap.findViewById(R.id.makeSure));
        // The prompt appears only after makeSure, so the latest dialog is that prompt, and its
        // sure button sends the request.
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        AppHarness.await("the request", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The toast is read only after the screen is finishing, which the submission leads
                // to.
                return swap.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        DiaoHuoJiRu2Activity records = Robolectric.buildActivity(DiaoHuoJiRu2Activity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Three records are expected: the new request is the third row, after a rejected one in
        // row 1.
        Dealer.rows(list, 3);
        // Looking up an auditType view first makes sure the rows are laid out before they are read
        // by position.
        Dealer.inList(list, R.id.auditType);
        View mine = list.getLayoutManager().findViewByPosition(2);
        assertEquals("待审核", Dealer.text(mine.findViewById(R.id.auditType)));
        assertEquals("酵妈妈益生菌固体饮料 x2", Dealer.text(mine.findViewById(R.id.diaoHuanShangPin)));
        assertEquals("酵妈妈复合果蔬酵素 x1", Dealer.text(mine.findViewById(R.id.huoQuShangPin)));
        assertEquals("酵妈妈管理员/", Dealer.text(mine.findViewById(R.id.audit)));
        assertEquals("已驳回", Dealer.text(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.auditType)));
    }

    @Test
    public void aRebuiltRowTotalsItsChosenCount() {
        Dealer.loginHongKong();
        DiaoHuo3Activity stock = Robolectric.buildActivity(DiaoHuo3Activity.class).setup().get();
        DiaoHuo4Activity.startThisActivityForResult(stock, 840, "[{\"goodsId\":302,\"number\":2}]", 1);
        DiaoHuo4Activity swap = Robolectric.buildActivity(DiaoHuo4Activity.class, shadowOf(stock).getNextStartedActivity()).setup().get();
        RecyclerView goods = swap.findViewById(R.id.recyclerView);
        awaitRows(goods, 3);
        // two boxes of 302 (420 each) use the whole voucher
        View row = goods.getLayoutManager().findViewByPosition(2);
        row.findViewById(R.id.chooseflag).performClick();
        ((ViewGroup) row.findViewById(R.id.ccountPicker)).getChildAt(2).performClick();
        assertEquals("￥0.00", Dealer.text(Dealer.inList(goods, R.id.diaoHuoTongJi2)));
        // notifyDataSetChanged rebinds every row, so the total read after it comes from the stored
        // count, not only from the widget just tapped: 2 × 420 gives 合计:¥840.
        goods.getAdapter().notifyDataSetChanged();
        Dealer.inList(goods, R.id.chooseflag);
        assertEquals("合计:¥840", Dealer.text(goods.getLayoutManager().findViewByPosition(2).findViewById(R.id.totalPrice)));
    }

    @Test
    public void aGrading3DealersVoucherCountsTowardsTheGoodsHeMayTake() {
        Dealer.login(Dealer.ZHAO);
        DiaoHuoActivity stock = Robolectric.buildActivity(DiaoHuoActivity.class).setup().get();
        RecyclerView mine = stock.findViewById(R.id.recyclerView);
        // 301 first (an approved transfer, TransferReviewTest, adds 302 after it)
        Dealer.awaitSome(mine);
        // Choosing the first stock row and going on makes the screen work out the voucher before
        // it starts DiaoHuo2Activity, so that start comes later and is waited for.
        Dealer.tap(mine.getLayoutManager().findViewByPosition(0).findViewById(R.id.chooseflag));
        Dealer.tap(stock.findViewById(R.id.makeSure));
        final ShadowActivity shadow = shadowOf(stock);
        final Intent[] started = new Intent[1];
        AppHarness.await("the goods to take", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // an earlier screen's late start may come first: the goods screen is the one wanted
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                // Each call removes one recorded start, so a start of another screen is dropped
                // and the next poll looks at the following one; started is an array so the
                // anonymous class can write the match.
                if (next != null && DiaoHuo2Activity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    started[0] = next.intent;
                }
                return started[0] != null;
            }
        });
        Intent next = started[0];
        // The default of 0 makes a missing extra fail this check instead of passing unnoticed.
        assertEquals(830.0, next.getDoubleExtra("diHuoQuan", 0), 0.001);
        DiaoHuo2Activity take = Robolectric.buildActivity(DiaoHuo2Activity.class, next).setup().get();
        RecyclerView goods = take.findViewById(R.id.recyclerView);
        awaitRows(goods, 2);
        assertEquals("酵妈妈益生菌固体饮料", Dealer.text(goods.getLayoutManager().findViewByPosition(1).findViewById(R.id.goodsName)));

        DiaoHuoJiRuActivity records = Robolectric.buildActivity(DiaoHuoJiRuActivity.class).setup().get();
        Dealer.rows((RecyclerView) records.findViewById(R.id.recyclerView), 2);
        assertEquals("¥150", Dealer.text(records.findViewById(R.id.balance)));
    }

    @Test
    public void aRefusedExtraBoxLeavesTheVoucherBalanceForMore() {
        Dealer.login(Dealer.ZHAO);
        DiaoHuoActivity stock = Robolectric.buildActivity(DiaoHuoActivity.class).setup().get();
        // Starting DiaoHuo2Activity directly with an 830 voucher and one box of 301 sets up the
        // same state the previous test reaches by choosing.
        DiaoHuo2Activity.startThisActivityForResult(stock, 830, "[{\"goodsId\":301,\"number\":1}]", "301", 1);
        DiaoHuo2Activity take = Robolectric.buildActivity(DiaoHuo2Activity.class, shadowOf(stock).getNextStartedActivity()).setup().get();
        RecyclerView goods = take.findViewById(R.id.recyclerView);
        awaitRows(goods, 2);
        // the voucher fills one box of 304 (360); take one box of 302 (420) instead, then a second one (840) is refused
        Dealer.tap(goods.getLayoutManager().findViewByPosition(2).findViewById(R.id.chooseflag));
        Dealer.tap(goods.getLayoutManager().findViewByPosition(1).findViewById(R.id.chooseflag));
        ViewGroup count = goods.getLayoutManager().findViewByPosition(1).findViewById(R.id.ccountPicker);
        // Child 2 would raise row 1 to two boxes, 2 × 420 = 840, which is above 830, so the count
        // is refused and stays at one box.
        Dealer.tap(count.getChildAt(2));
        assertEquals("商品总额不应大于抵货券金额", ShadowToast.getTextOfLatestToast());
        // 410 of the voucher is left, enough for a box of 304
        Dealer.tap(take.findViewById(R.id.makeSure));
        // With one box of 302 kept, 830 − 420 = 410 is left; that is above 360.00, so going on is
        // refused until more goods are added.
        assertEquals("请继续添加商品，抵货券余额不可大于360.00元", ShadowToast.getTextOfLatestToast());
    }
}
