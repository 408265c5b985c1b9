/*
 * Checks the address list for a logged-in dealer: the first row is the default address, and the
 * search box narrows the list. search opens the search bar, types a name, and fires the IME search
 * action directly on the EditText, as the keyboard's search key would. Dealer.rows then waits
 * until the adapter holds the expected count.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.DeliveryAddressActivity;
import com.lorravik.jmm.ui.distributor.bean.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My shipping addresses, the default one first, and the search over them. */
@RunWith(AppTestRunner.class)
public class AddressTest {

    private static void search(DeliveryAddressActivity activity, String name) {
        // Dealer.tap sleeps past the double-click window first, so this tap is not dropped after
        // the screen's earlier ones.
        Dealer.tap(activity.findViewById(R.id.searchBtn));
        EditText box = activity.findViewById(R.id.searchContent);
        box.setText(name);
        // Calling onEditorAction runs the box's editor-action listener with the search action,
        // with no keyboard involved.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void addressesListDefaultFirstAndSearchNarrowsThem() {
        Dealer.login(Dealer.WANG);
        DeliveryAddressActivity activity = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_address);
        Dealer.rows(list, 2);
        Address.ResultBean.AddressListBean first = (Address.ResultBean.AddressListBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0);
        // The default flag is the string "1", so the check compares strings.
        assertEquals("1", first.getIsDefault());
        search(activity, "陈");
        Dealer.rows(list, 1);
        Address.ResultBean.AddressListBean found = (Address.ResultBean.AddressListBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0);
        assertEquals("南山大道2000号", found.getAddress());
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyView() {
        Dealer.login(Dealer.WANG);
        DeliveryAddressActivity activity = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_address);
        // Waiting for the full list first makes the search start after the first load, not race
        // it.
        Dealer.rows(list, 2);
        search(activity, "陈");
        Dealer.rows(list, 1);
        // a second search from the keyboard, still in search mode, replaces the first one's rows
        EditText box = activity.findViewById(R.id.searchContent);
        box.setText("张");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // awaitEmpty waits until the adapter's data is empty and the empty view's tv_title shows
        // this text.
        Dealer.awaitEmpty(list, "你搜索的内容不存在");
    }
}
