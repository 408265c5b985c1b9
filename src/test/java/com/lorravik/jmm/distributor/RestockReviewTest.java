/*
 * Has the WANG dealer approve or refuse subordinates' restock orders. openQueue logs in, goes from
 * the hub's tv_3 entry to the subordinate queue, and returns its list once four rows are expected.
 * openOrder taps a row, checks the comboOrderId extra, and waits until the detail shows that id.
 * Passing and refusing each end with the detail finishing and a toast; a freshly opened queue is
 * then awaited until that row's applyState shows the new state, and a refused row also shows the
 * typed reason. A decided order hides the approval bar, and its goods row opens a goods detail.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.GoodsDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.LowerlevelDeliveryExamineActivity;
import com.lorravik.jmm.ui.distributor.activity.MyExamineActivity;
import com.lorravik.jmm.ui.distributor.activity.UserUpgradeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 王丽 reviews her subordinates' restock orders: the queue, one order's remittance, pass or refuse; a goods' detail. */
@RunWith(AppTestRunner.class)
public class RestockReviewTest {

    /** The review hub's 下级库存审核 entry, as 王丽 opens it: 孙悦's orders 1902 (waiting), 1903 (waiting), 1904 (passed) follow 赵强's. */
    private RecyclerView openQueue() {
        // Logging in on every call means a later call rebuilds the hub and queue from the server's
        // current data.
        Dealer.login(Dealer.WANG);
        MyExamineActivity hub = Robolectric.buildActivity(MyExamineActivity.class).setup().get();
        Dealer.tap(hub.findViewById(R.id.tv_3));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LowerlevelDeliveryExamineActivity.class.getName(), next.getComponent().getClassName());
        LowerlevelDeliveryExamineActivity queue = Robolectric.buildActivity(LowerlevelDeliveryExamineActivity.class, next).setup().get();
        RecyclerView list = queue.findViewById(R.id.recycler_examinelist);
        Dealer.rows(list, 4);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        Dealer.inList(list, R.id.applyState);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the queue's row and opens the order it names, once its remittance is shown. */
    private UserUpgradeDetailActivity openOrder(RecyclerView list, int position, final String orderId) {
        Dealer.tapRow(list, position);
        // The list's context is the queue activity that started the detail, so that is where the
        // shadow records the Intent.
        Intent next = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(orderId, next.getStringExtra("comboOrderId"));
        final UserUpgradeDetailActivity detail = Robolectric.buildActivity(UserUpgradeDetailActivity.class, next).setup().get();
        AppHarness.await("the order", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The detail loads after setup; the order id showing in the orderId row is the
                // sign that it is filled.
                return orderId.equals(content(detail, R.id.orderId));
            }
        });
        return detail;
    }

    private static String content(UserUpgradeDetailActivity detail, int id) {
        // Reads child 1 of the given container. Each of these rows must be a ViewGroup with at
        // least two children; getChildAt returns null otherwise.
        return Dealer.text(((ViewGroup) detail.findViewById(id)).getChildAt(1));
    }

    private static void awaitState(final RecyclerView list, final int position, final String state) {
        AppHarness.await(state, new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The row is looked up again on each check, because the queue fills in after it is
                // built.
                return state.equals(Dealer.text(row(list, position).findViewById(R.id.applyState)));
            }
        });
    }

    @Test
    public void passingAWaitingOrderIsShownInTheQueue() {
        RecyclerView list = openQueue();
        // Row 1 is order 1902, still waiting, so its detail shows the remittance and the approval
        // bar.
        assertEquals("孙悦·二级经销商", Dealer.text(row(list, 1).findViewById(R.id.userInfo)));
        assertEquals("待审核", Dealer.text(row(list, 1).findViewById(R.id.applyState)));
        final UserUpgradeDetailActivity detail = openOrder(list, 1, "1902");
        assertEquals("6222 0000 6666 0106", content(detail, R.id.account));
        assertEquals("银行转账", content(detail, R.id.payWay));
        assertEquals("春节备货", Dealer.text(detail.findViewById(R.id.remark)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_review).getVisibility());

        Dealer.tap(detail.findViewById(R.id.reviewSuccess));
        // The latest dialog is the confirmation that the pass tap opened.
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        AppHarness.await("passed", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return detail.isFinishing();
            }
        });
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // A new queue is opened because the old one was built before the decision.
        awaitState(openQueue(), 1, "审核通过");
    }

    @Test
    public void refusingAnOrderNeedsAReasonThatTheQueueShows() {
        RecyclerView list = openQueue();
        final UserUpgradeDetailActivity detail = openOrder(list, 2, "1903");
        assertEquals("微信", content(detail, R.id.payWay));
        // The refusal dialog takes the reason in et_content_, and tv_choose sends it. The same
        // text is later expected in the queue row's failReason.
        Dealer.tap(detail.findViewById(R.id.reviewFail));
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_content_)).setText("汇款金额不符");
        Dealer.tap(reason.findViewById(R.id.tv_choose));
        AppHarness.await("refused", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return detail.isFinishing();
            }
        });
        assertEquals("审核失败", ShadowToast.getTextOfLatestToast());
        RecyclerView again = openQueue();
        awaitState(again, 2, "审核失败");
        assertEquals("汇款金额不符", Dealer.text(row(again, 2).findViewById(R.id.failReason)));
    }

    @Test
    public void aDecidedOrderOffersNoReviewAndOpensItsGoods() {
        RecyclerView list = openQueue();
        final UserUpgradeDetailActivity detail = openOrder(list, 3, "1904");
        // Order 1904 is already decided, so the approval bar is GONE; its single goods row shows
        // the quantity as X5.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_review).getVisibility());
        RecyclerView goods = detail.findViewById(R.id.recyclerview);
        Dealer.rows(goods, 1);
        assertEquals("X5", Dealer.text(Dealer.inList(goods, R.id.tv_number)));
        Dealer.tapRow(goods, 0);
        // Tapping the goods row starts GoodsDetailActivity directly, and its name and price load
        // afterwards.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());

        final GoodsDetailActivity goodsDetail = Robolectric.buildActivity(GoodsDetailActivity.class, next).setup().get();
        AppHarness.await("the goods", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "酵妈妈复合果蔬酵素".equals(Dealer.text(goodsDetail.findViewById(R.id.good_name)));
            }
        });
        assertEquals("￥680", Dealer.text(goodsDetail.findViewById(R.id.good_price)));
    }
}
