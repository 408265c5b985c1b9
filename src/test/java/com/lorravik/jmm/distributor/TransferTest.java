/*
 * Signs in as WANG, opens the first transfer screen and waits for its two stock rows. It then
 * presses makeSure with nothing chosen, which must bring the choose-goods toast.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.DiaoHuo3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The first step of a transfer: a grading-2 dealer's transferable stock is listed; going on needs a chosen goods. */
@RunWith(AppTestRunner.class)
public class TransferTest {

    @Test
    public void transferListsMyStockAndAsksToChooseBeforeGoingOn() {
        Dealer.login(Dealer.WANG);
        DiaoHuo3Activity activity = Robolectric.buildActivity(DiaoHuo3Activity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppHarness.await("the stock", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Waiting for the rows first makes sure the refusal comes from the empty choice
                // and not from a list that is still loading.
                return list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2;
            }
        });
        // No row has been chosen before this tap.
        Dealer.tap(activity.findViewById(R.id.makeSure));
        assertTrue(ShadowToast.showedToast("请先选取商品"));
    }
}
