/*
 * Opens the third live from the list, which the test treats as a replay, and checks the room's
 * recordings list. Once the recordings load, it checks that two are listed with the first one
 * selected. It then clicks the second through the adapter's listener and checks that the first is
 * deselected and that the player view's content description holds the second recording's URL.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnolia.chatroom.bean.FindLbvrlistByDateAndLb;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.activity.LiveListActivity;
import com.netease.live.activity.LiveAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

/** A replay's lecturer page lists the live's recordings of that day; a tap plays another. */
@RunWith(AppTestRunner.class)
public class ReplaySegmentTest {

    @Test
    public void tappedRecordingIsPlayed() {
        College.loginDealer();
        LiveListActivity lives = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        // the third live (503) is a replay
        College.tapRow(lives.getWindow().getDecorView(), 2);
        Intent next = Shadows.shadowOf(lives).getNextStartedActivity();
        assertEquals(LiveAudienceActivity.class.getName(), next.getComponent().getClassName());
        LiveAudienceActivity room = Robolectric.buildActivity(LiveAudienceActivity.class, next).setup().get();
        // The history list is fetched once; its adapter is read and cast to BaseQuickAdapter on
        // every poll.
        final RecyclerView history = room.findViewById(R.id.liveHistoryView);
        AppHarness.await("the recordings", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ((BaseQuickAdapter) history.getAdapter()).getData().size() > 0;
            }
        });
        BaseQuickAdapter adapter = (BaseQuickAdapter) history.getAdapter();
        // The selection flags are read after the click from this same list object, so they show
        // whatever the click handler changed on it.
        List<FindLbvrlistByDateAndLb.ResultBean.LbsBean> recordings = adapter.getData();
        // two of the day the replay began (a third is of another day); the one playing is marked
        assertEquals(2, recordings.size());
        assertTrue(recordings.get(0).isSelect());
        // Position 1 is the second recording. The click goes straight to the item listener, with
        // no double-tap pause before it.
        adapter.getOnItemClickListener().onItemClick(adapter, history, 1);
        assertFalse(recordings.get(0).isSelect());
        assertEquals("http://media.example/replay/503-2.mp4",
                room.findViewById(R.id.live_player_view).getContentDescription().toString());
    }
}
