/*
 * Checks the screen that lists subordinates' upgrade applications under two logins: one account
 * with a single reviewed application and one with none. Each test logs in first and then builds
 * the activity through Robolectric, so the list loads for that account. The @Before step clears a
 * static flag in NotifyCenter before every test, so that state left by other tests cannot change
 * what the screen does when it starts.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.distributor.activity.LowerUpgradeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The queue of my subordinates' upgrade applications, with each one's outcome. */
@RunWith(AppTestRunner.class)
public class UpgradeReviewTest {

    /** A fresh app starts without the "a review was just done" flag that earlier tests' detail screens leave set. */
    @Before
    public void noReviewJustDone() {
        // The field is static and lives on across tests in the same JVM, so it has to be reset
        // before each activity is built.
        NotifyCenter.isExamineApply = false;
    }

    @Test
    public void upgradeQueueShowsTheApplicantAndOutcome() {
        Dealer.login(Dealer.WANG);
        LowerUpgradeListActivity queue = Robolectric.buildActivity(LowerUpgradeListActivity.class).setup().get();
        RecyclerView list = queue.findViewById(R.id.recycler_examinelist);
        Dealer.rows(list, 1);
        assertEquals("▪审核通过", Dealer.text(Dealer.inList(list, R.id.examine_state)));
        assertEquals("申请人: 赵强", Dealer.text(Dealer.inList(list, R.id.content_one)));
        assertEquals("申请级别: 一级经销商", Dealer.text(Dealer.inList(list, R.id.content_two)));
    }

    @Test
    public void aDealerWithNoUpgradeApplicationsSeesTheEmptyView() {
        Dealer.login(Dealer.ZHAO);
        LowerUpgradeListActivity queue = Robolectric.buildActivity(LowerUpgradeListActivity.class).setup().get();
        RecyclerView list = queue.findViewById(R.id.recycler_examinelist);
        Dealer.awaitEmpty(list, "暂时没有下级升级审核");
    }
}
