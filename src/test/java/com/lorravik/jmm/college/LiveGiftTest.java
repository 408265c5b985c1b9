/*
 * Logs in as the second test account, opens the first live from LiveListActivity, gives a gift,
 * and checks both the chat message list and the ranking tab. RecyclerViews are found by walking
 * the view tree with find, matching either an adapter class or a substring of the adapter's class
 * name; the message adapter is located through its enclosing class name. Rows are checked by
 * creating and binding a view holder straight from the adapter. The order matters: the gift list
 * loads, the picker opens, a gift is chosen and then given, and only then is the pager moved to
 * its fourth tab and that tab tapped before the ranking is read.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.activity.LiveListActivity;
import com.jalnolia.chatroom.adapter.RankingListAdapter;
import com.netease.live.activity.LiveAudienceActivity;
import com.netease.live.nim.adapter.GiftListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** A gift given in a live room (paid with the giver's coins) shows in the room's messages and its ranking. */
@RunWith(AppTestRunner.class)
public class LiveGiftTest {

    /**
     * Depth-first search that returns the first RecyclerView whose adapter matches. Either
     * criterion may be null, and a view matches if any non-null criterion fits, so passing both as
     * null never matches.
     */
    private static RecyclerView find(View root, Class<?> adapterClass, String adapterName) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            Class<?> type = ((RecyclerView) root).getAdapter().getClass();
            // isAssignableFrom also accepts subclasses of adapterClass. The name check matches
            // anywhere in the full class name, so an inner class declared inside
            // ChatRoomMessageFragment is found by that outer name.
            if ((adapterClass != null && adapterClass.isAssignableFrom(type))
                    || (adapterName != null && type.getName().contains(adapterName))) {
                return (RecyclerView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) root).getChildAt(i), adapterClass, adapterName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void givenGiftShowsInTheMessagesAndTheRanking() {
        College.login("13700137000", "123456");
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        College.tapRow(list.getWindow().getDecorView(), 0);
        android.content.Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        LiveAudienceActivity room = Robolectric.buildActivity(LiveAudienceActivity.class, next).setup().get();
        final View root = room.getWindow().getDecorView();
        AppHarness.await("the gift list and the message list", new AppHarness.Condition() {
            @Override
            public boolean met() {
                RecyclerView gifts = find(root, GiftListAdapter.class, null);
                // Both lists must be present before the gift flow starts, and the gift list must
                // hold at least one item to choose.
                return gifts != null && gifts.getAdapter().getItemCount() > 0 && find(root, null, "ChatRoomMessageFragment") != null;
            }
        });
        // Opens the gift picker. The gift is then chosen by calling the adapter's click listener
        // for position 0, and giveGift sends it.
        room.findViewById(R.id.sendGiftMsg).performClick();
        GiftListAdapter gifts = (GiftListAdapter) find(root, GiftListAdapter.class, null).getAdapter();
        gifts.getOnItemClickListener().onItemClick(gifts, root, 0);
        room.findViewById(R.id.giveGift).performClick();
        AppHarness.await("the gift in the room's messages", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Exactly one message means the gift is the only message in the room, since
                // nothing else is sent here.
                return find(root, null, "ChatRoomMessageFragment").getAdapter().getItemCount() == 1;
            }
        });
        RecyclerView messages = find(root, null, "ChatRoomMessageFragment");
        RecyclerView.Adapter adapter = messages.getAdapter();
        // The row is bound off-screen through the adapter, so its text can be read even if the
        // list has laid out no children.
        RecyclerView.ViewHolder row = adapter.createViewHolder(messages, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("送了鲜花", ((TextView) row.itemView.findViewById(R.id.nim_message_item_text_body)).getText().toString());

        // the ranking tab (贡献榜, the last of a live's four tabs) now lists the giver
        ViewPager pager = pager(root);
        // Index 3 is the last of the four pages that pager() requires.
        pager.setCurrentItem(3);
        College.frames();
        // a tap on the now current tab (the strip's click goes to the pager adapter)
        ((com.jalnolia.chatroom.viewpager.SlidingTabPagerAdapter) pager.getAdapter()).onCurrentTabClicked(3);
        AppHarness.await("the giver in the ranking", new AppHarness.Condition() {
            @Override
            public boolean met() {
                RecyclerView ranking = find(root, RankingListAdapter.class, null);
                return ranking != null && ranking.getAdapter().getItemCount() == 1;
            }
        });
        RecyclerView ranking = find(root, RankingListAdapter.class, null);
        RecyclerView.ViewHolder giver = ranking.getAdapter().createViewHolder(ranking, ranking.getAdapter().getItemViewType(0));
        ranking.getAdapter().bindViewHolder(giver, 0);
        assertEquals("赵强", ((TextView) giver.itemView.findViewById(R.id.userName)).getText().toString());
        assertEquals("贡献1金币", ((TextView) giver.itemView.findViewById(R.id.goldNum)).getText().toString());
    }

    /**
     * Finds the first ViewPager whose adapter has exactly four pages, which singles out the live's
     * tab pager from any other pager in the room.
     */
    private static ViewPager pager(View root) {
        if (root instanceof ViewPager && ((ViewPager) root).getAdapter() != null && ((ViewPager) root).getAdapter().getCount() == 4) {
            return (ViewPager) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
