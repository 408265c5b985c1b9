/*
 * Logs in as the dealer, opens the first live, types a text into the room's input, sends it, and
 * checks that the chat message list then holds exactly that one message. The message list is found
 * by walking the view tree with messages, and row reads a row's text by binding a holder through
 * the list's own adapter.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.activity.LiveListActivity;
import com.netease.live.activity.LiveAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** A live opened from the live list; a text sent in its chat room shows in the message list. */
@RunWith(AppTestRunner.class)
public class LiveRoomTest {

    /**
     * All four conditions must hold: the view is attached to a parent, has no id, has an adapter,
     * and that adapter's class name contains ChatRoomMessageFragment. The first match in
     * depth-first order is returned.
     */
    private static RecyclerView messages(View root) {
        if (root instanceof RecyclerView && root.getParent() != null
                && root.getId() == View.NO_ID && ((RecyclerView) root).getAdapter() != null
                && ((RecyclerView) root).getAdapter().getClass().getName().contains("ChatRoomMessageFragment")) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = messages(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the message row at position, bound by the list's own adapter (the list has no size here). */
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for the view type at that position, so the inflated layout fits
        // the message kind being bound.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.nim_chat_room_msg_text_body)).getText().toString();
    }

    @Test
    public void sentTextShowsInTheRoomsMessages() {
        College.loginDealer();
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        College.tapRow(list.getWindow().getDecorView(), 0);
        android.content.Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        // Confirms that the row opens the audience screen before the same intent is used to build
        // it.
        assertEquals(LiveAudienceActivity.class.getName(), next.getComponent().getClassName());

        LiveAudienceActivity room = Robolectric.buildActivity(LiveAudienceActivity.class, next).setup().get();
        final View root = room.getWindow().getDecorView();
        AppHarness.await("the message list", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return messages(root) != null;
            }
        });
        ((EditText) room.findViewById(R.id.textMsgInfo)).setText("老师好");
        room.findViewById(R.id.sendTextMsg).performClick();
        AppHarness.await("the text in the room's messages", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The list is looked up again on every poll; one item means the sent text is the
                // only message.
                return messages(root).getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("老师好", row(messages(root), 0));
    }
}
