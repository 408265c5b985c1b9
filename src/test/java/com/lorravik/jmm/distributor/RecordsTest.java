/*
 * Checks history lists for two dealers: upgrade records with their state, applicant, checker and
 * refusal reason; the empty view when a dealer has no records; deposit payments, including a
 * failed one's reason; and the in-and-out ledger opened from a stocked goods row. Each list is
 * given its expected row count through Dealer.rows before row() reads a laid-out child.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.MarginDetailsActivity;
import com.lorravik.jmm.ui.distributor.activity.UpgradeRecordActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.InventoryDetailListActivity;
import com.lorravik.jmm.ui.distributor.inventory.activity.MyInventoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My upgrade history, my deposit history and one stocked goods' ledger. */
@RunWith(AppTestRunner.class)
public class RecordsTest {

    /**
     * Calls Dealer.inList first, then takes the laid-out child at position. findViewByPosition
     * returns null for a position that is not laid out, and the caller's findViewById would then
     * throw.
     */
    private static View row(RecyclerView list, int position) {
        Dealer.inList(list, R.id.recyclerview);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void upgradeRecordsShowEachApplicationAndARefusalsReason() {
        Dealer.login(Dealer.WANG);
        UpgradeRecordActivity screen = Robolectric.buildActivity(UpgradeRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The WANG dealer has two records: row 0 passed and row 1 refused. The reason in tv_6 is
        // asserted only on the refused row.
        Dealer.rows(list, 2);
        assertEquals("已通过", Dealer.text(row(list, 0).findViewById(R.id.tv_3)));
        assertEquals("本人申请升级", Dealer.text(row(list, 0).findViewById(R.id.tv_4)));
        assertEquals("酵妈妈管理员", Dealer.text(row(list, 0).findViewById(R.id.tv_5)));
        assertEquals("已拒绝", Dealer.text(row(list, 1).findViewById(R.id.tv_3)));
        assertEquals("汇款金额不符", Dealer.text(row(list, 1).findViewById(R.id.tv_6)));
    }

    @Test
    public void noUpgradeRecordsShowTheEmptyView() {
        Dealer.login(Dealer.ZHAO);
        UpgradeRecordActivity screen = Robolectric.buildActivity(UpgradeRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The ZHAO dealer has no upgrade records, so the list is expected to end up showing its
        // empty text.
        Dealer.awaitEmpty(list, "还没有升级记录");
    }

    @Test
    public void depositHistoryShowsMyPayment() {
        Dealer.login(Dealer.WANG);
        MarginDetailsActivity screen = Robolectric.buildActivity(MarginDetailsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_bond);
        Dealer.rows(list, 1);
        assertEquals("缴纳保证金", Dealer.text(row(list, 0).findViewById(R.id.bond_type)));
        // The deposit amount is shown signed and with two decimals, for example +5000.00.
        assertEquals("+5000.00", Dealer.text(row(list, 0).findViewById(R.id.bond_number)));
    }

    @Test
    public void aFailedDepositPaymentShowsWhy() {
        Dealer.login(Dealer.ZHAO);
        MarginDetailsActivity screen = Robolectric.buildActivity(MarginDetailsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_bond);
        Dealer.rows(list, 1);
        // A failed payment appends its state after ▪ and gives its reason in bond_yuanyin, behind
        // a fixed prefix.
        assertEquals("缴纳保证金▪审核失败", Dealer.text(row(list, 0).findViewById(R.id.bond_type)));
        assertEquals("失败原因：汇款凭证不清晰", Dealer.text(row(list, 0).findViewById(R.id.bond_yuanyin)));
    }

    @Test
    public void aStockedGoodsOpensItsInAndOutLedger() {
        Dealer.login(Dealer.WANG);
        MyInventoryActivity inventory = Robolectric.buildActivity(MyInventoryActivity.class).setup().get();
        RecyclerView stock = inventory.findViewById(R.id.recyclerview);
        Dealer.rows(stock, 2);
        // Tapping the first stocked row starts the ledger directly. Its row 0 is a restock of +100
        // boxes and row 2 is a subordinate's pickup of -6 boxes.
        Dealer.tapRow(stock, 0);
        Intent next = shadowOf(inventory).getNextStartedActivity();
        assertEquals(InventoryDetailListActivity.class.getName(), next.getComponent().getClassName());

        InventoryDetailListActivity ledger = Robolectric.buildActivity(InventoryDetailListActivity.class, next).setup().get();
        RecyclerView list = ledger.findViewById(R.id.recyclerview);
        Dealer.rows(list, 3);
        assertEquals("进货数量：+100盒", Dealer.text(row(list, 0).findViewById(R.id.tv_number)));
        assertEquals("下级提货", Dealer.text(row(list, 2).findViewById(R.id.tv_type)));
        assertEquals("赵强/JMM2019000103/二级经销商", Dealer.text(row(list, 2).findViewById(R.id.tv_name)));
        assertEquals("提货数量：-6盒", Dealer.text(row(list, 2).findViewById(R.id.tv_number)));
    }
}
