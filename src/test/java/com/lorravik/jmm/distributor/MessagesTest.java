/*
 * Opens MessageListActivity without extras in two cases. As Dealer.WANG, two messages load, and
 * the first carries the transfer-review title in both the adapter data and the bound row. As
 * Dealer.ZHAO, the empty list must show the no-messages empty view.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.MessageListActivity;
import com.lorravik.jmm.ui.distributor.bean.JpushRecordList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The dashboard's bell opens my messages. */
@RunWith(AppTestRunner.class)
public class MessagesTest {

    @Test
    public void messageCentreListsMyMessagesNewestFirst() {
        Dealer.login(Dealer.WANG);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Dealer.rows(list, 2);
        Dealer.tapRow(list, 0);
        // The adapter data is read directly so the title is checked on the bean as well as on the
        // drawn row.
        JpushRecordList.ResultBean.JpushRecordListBean first =
                (JpushRecordList.ResultBean.JpushRecordListBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0);
        assertEquals("调货审核", first.getTitle());
        assertEquals("调货审核", Dealer.text(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.sys_title)));
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        Dealer.login(Dealer.ZHAO);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        com.lorravik.jmm.AppHarness.await("the empty view", new com.lorravik.jmm.AppHarness.Condition() {
            @Override
            public boolean met() {
                // The wait ends once Dealer.emptyTitle returns something other than null; its text
                // is checked after that.
                return Dealer.emptyTitle(list) != null;
            }
        });
        assertEquals("暂无消息", Dealer.emptyTitle(list));
    }
}
