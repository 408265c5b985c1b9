/*
 * Opens WANG's team list, waits for two rows, taps the first and builds TeamDetailsActivity from
 * the intent that tap started. The name is checked at once, but the counts come later, so the test
 * waits on the subordinate count before it reads the phone, the level counts and the first goods
 * row.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.activity.MyTeamActivity;
import com.lorravik.jmm.ui.distributor.activity.TeamDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My team lists the direct subordinates; a row opens the member's details and stock. */
@RunWith(AppTestRunner.class)
public class TeamTest {

    @Test
    public void myTeamListsSubordinatesAndOpensAMembersDetails() {
        Dealer.login(Dealer.WANG);
        // setup runs create, start and resume, so the list begins loading before the row check.
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        RecyclerView list = team.findViewById(R.id.recycler_myteam);
        Dealer.rows(list, 2);
        Dealer.tapRow(list, 0);
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(TeamDetailsActivity.class.getName(), next.getComponent().getClassName());

        final TeamDetailsActivity details = Robolectric.buildActivity(TeamDetailsActivity.class, next).setup().get();
        assertEquals("赵强 ▪ 二级经销商", Dealer.text(details.findViewById(R.id.tv_name)));
        // 赵强 has two subordinates: one grading 3 (shown as oneLevel) and one grading 2
        AppHarness.await("member details", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Each counter is a row sharing one layout, so the value view is looked up inside
                // that row's container, not in the whole screen.
                return "2".equals(Dealer.text(details.findViewById(R.id.subordinateNum).findViewById(R.id.select_item_value)));
            }
        });
        assertEquals("13700137000", Dealer.text(details.findViewById(R.id.phoneNum).findViewById(R.id.select_item_value)));
        assertEquals("1", Dealer.text(details.findViewById(R.id.oneLevel).findViewById(R.id.select_item_value)));
        assertEquals("0", Dealer.text(details.findViewById(R.id.threeLevel).findViewById(R.id.select_item_value)));
        // his stock: 301 first (an approved transfer, TransferReviewTest, adds 302 after it)
        ListView goods = details.findViewById(R.id.goodsList);
        // The adapter's view for position 0 is built directly, because a ListView in a test need
        // not have laid out its children.
        assertEquals("酵妈妈复合果蔬酵素", Dealer.text(goods.getAdapter().getView(0, null, goods).findViewById(R.id.goodsName)));
    }
}
