/*
 * Logs in as Dealer.WANG and uses a bare Activity as host for startThisActivity with the
 * newer-mode flag set, so that the intent is recorded. It then builds MessageListActivity from
 * that intent and checks that two rows load, with the transfer-review title in the first.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The message box as MyFragment's bell opens it (the newer list on the root base). */
@RunWith(AppTestRunner.class)
public class MessageBoxTest {

    @Test
    public void newerMessageBoxListsMyMessages() {
        Dealer.login(Dealer.WANG);
        // A plain Activity is enough as host because only the intent it records is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListActivity.startThisActivity(host, true);
        MessageListActivity box = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = box.findViewById(R.id.recyclerview);
        Dealer.rows(list, 2);
        assertEquals("调货审核", Dealer.text(Dealer.inList(list, R.id.sys_title)));
    }
}
