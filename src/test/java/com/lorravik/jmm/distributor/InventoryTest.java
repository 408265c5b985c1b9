/*
 * Logs in as Dealer.WANG and opens the pre-stock list. It waits for two rows, taps the first and
 * checks that its stock label reads 120 boxes.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.inventory.activity.MyInventoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My pre-stock lists each goods with its stock. */
@RunWith(AppTestRunner.class)
public class InventoryTest {

    @Test
    public void myInventoryListsStockPerGoods() {
        Dealer.login(Dealer.WANG);
        MyInventoryActivity activity = Robolectric.buildActivity(MyInventoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Dealer.rows(list, 2);
        Dealer.tapRow(list, 0);
        // The label is read from the view bound at position 0, so it is the first goods' stock.
        assertEquals("库存：120盒", Dealer.text(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.good_price)));
    }
}
