/*
 * Cancels a restock order that is still waiting for approval. The single row shows its state, its
 * content and a visible bottom bar holding the cancel button. Tapping cancel and confirming the
 * dialog turns the state to cancelled, shows a success toast and hides the bottom bar; the bar is
 * read again after the wait.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.inventory.activity.InventoryOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My restock orders (补货记录); one still waiting for review can be cancelled. */
@RunWith(AppTestRunner.class)
public class RestockOrdersTest {

    @Test
    public void aWaitingRestockOrderIsListedAndCancelled() {
        Dealer.login(Dealer.ZHAO);
        InventoryOrderActivity screen = Robolectric.buildActivity(InventoryOrderActivity.class).setup().get();
        // Declared final so the anonymous condition can re-read the row while it waits.
        final RecyclerView list = screen.findViewById(R.id.recyclerview);
        Dealer.rows(list, 1);
        assertEquals("待审核", Dealer.text(Dealer.inList(list, R.id.tv_type)));
        assertEquals("酵妈妈复合果蔬酵素2盒", Dealer.text(Dealer.inList(list, R.id.tv_content)));
        View cancel = Dealer.inList(list, R.id.btn_right);
        assertEquals(View.VISIBLE, Dealer.inList(list, R.id.rl_bottom).getVisibility());

        Dealer.tap(cancel);
        // The latest dialog is the confirmation opened by the cancel tap.
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        AppHarness.await("cancelled", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "已取消".equals(Dealer.text(Dealer.inList(list, R.id.tv_type)));
            }
        });
        // getTextOfLatestToast sees only the most recent toast, so this runs after the state wait,
        // when the cancel answer has arrived.
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, Dealer.inList(list, R.id.rl_bottom).getVisibility());
    }
}
