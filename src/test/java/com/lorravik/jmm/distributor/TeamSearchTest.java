/*
 * Exercises team search. The search helper types a key and sends Enter down and up to the search
 * box, and the tests then wait for rows in the result list. A found row is tapped, and the intent
 * it started is given to a new TeamDetailsActivity, since Robolectric does not start the next
 * activity by itself. A key that matches nobody shows the empty view text, and the keyboard's send
 * action is shown to search as well.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.SearchTeamActivity;
import com.lorravik.jmm.ui.distributor.activity.TeamDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My team searched by name or mobile; a found row opens the member's details. */
@RunWith(AppTestRunner.class)
public class TeamSearchTest {

    /** Types the key and presses Enter, as the keyboard's search key does. */
    static void search(SearchTeamActivity screen, String key) {
        EditText box = screen.findViewById(R.id.ed_search);
        box.setText(key);
        // Both the down and the up event are sent, so a listener watching either action sees a
        // whole key press.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchingMyTeamFindsTheMemberAndOpensTheirDetails() {
        Dealer.login(Dealer.WANG);
        SearchTeamActivity screen = Robolectric.buildActivity(SearchTeamActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_search_myteam);
        search(screen, "孙");
        Dealer.rows(list, 1);
        Dealer.tapRow(list, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is passed to buildActivity, so the details screen gets the same
        // extras the row put in it.
        TeamDetailsActivity details = Robolectric.buildActivity(TeamDetailsActivity.class, next).setup().get();
        assertEquals("孙悦 ▪ 二级经销商", Dealer.text(details.findViewById(R.id.tv_name)));
    }

    @Test
    public void aSearchThatMatchesNobodyShowsTheEmptyView() {
        Dealer.login(Dealer.WANG);
        SearchTeamActivity screen = Robolectric.buildActivity(SearchTeamActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_search_myteam);
        // This number fragment matches no member of WANG's team, so the list falls back to its
        // empty view text.
        search(screen, "13999");
        Dealer.awaitEmpty(list, "暂时没有你搜索的内容");
    }

    @Test
    public void theKeyboardsSendActionSearchesToo() {
        Dealer.login(Dealer.WANG);
        SearchTeamActivity screen = Robolectric.buildActivity(SearchTeamActivity.class).setup().get();
        EditText box = screen.findViewById(R.id.ed_search);
        box.setText("孙");
        // onEditorAction with IME_ACTION_SEND takes the editor-action path rather than the
        // key-event path that the search helper uses.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Dealer.rows((RecyclerView) screen.findViewById(R.id.recycler_search_myteam), 1);
    }
}
