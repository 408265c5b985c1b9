/*
 * Covers the join-application review queue and the dealer's own certification, logged in as
 * Dealer.WANG except for the empty-queue case with Dealer.ZHAO. The queue tests read rows, follow
 * a tapped row into ApplyExamineDetailActivity through its recorded intent, and approve through
 * the confirm prompt. NotifyCenter.isExamineApply is static state shared across tests. The
 * before-hook clears it, approval sets it, and pausing and resuming the queue's controller makes
 * the queue reload.
 */
package com.lorravik.jmm.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.distributor.activity.ApplyExamineDetailActivity;
import com.lorravik.jmm.ui.distributor.activity.AuthenticationInformationActivity;
import com.lorravik.jmm.ui.distributor.activity.JoinExamineListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The franchise (join) applications I review, and my own real-name certification. */
@RunWith(AppTestRunner.class)
public class JoinReviewTest {

    /** A fresh app starts without the "a review was just done" flag that earlier tests' detail screens leave set. */
    @Before
    public void noReviewJustDone() {
        // Without this reset, a flag left set by another test would make a resumed queue reload
        // whatever this test did.
        NotifyCenter.isExamineApply = false;
    }

    @Test
    public void joinQueueListsTheApplicationAndOpensItsDetail() {
        Dealer.login(Dealer.WANG);
        JoinExamineListActivity queue = Robolectric.buildActivity(JoinExamineListActivity.class).setup().get();
        RecyclerView list = queue.findViewById(R.id.recycler_examinelist);
        Dealer.rows(list, 2);
        View row = Dealer.inList(list, R.id.examine_state);
        assertEquals("▪待审核", Dealer.text(row));
        assertEquals("真实姓名: 钱多", Dealer.text(list.findViewById(R.id.content_two)));
        Dealer.tapRow(list, 0);
        Intent next = shadowOf(queue).getNextStartedActivity();
        assertEquals(ApplyExamineDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row's application reaches the detail screen as certificationId 601.
        assertEquals("601", next.getStringExtra("certificationId"));
    }

    @Test
    public void approvingAnApplicantsCertificationClosesTheReview() {
        Dealer.login(Dealer.WANG);
        // The controller is kept, not just the activity, so the queue can be paused and resumed
        // after the detail screen finishes.
        ActivityController<JoinExamineListActivity> controller = Robolectric.buildActivity(JoinExamineListActivity.class).setup();
        JoinExamineListActivity queue = controller.get();
        final RecyclerView list = queue.findViewById(R.id.recycler_examinelist);
        Dealer.rows(list, 2);
        // Row 1 is the application approved below; row 0 is left as it is.
        Dealer.tapRow(list, 1);
        Intent next = shadowOf(queue).getNextStartedActivity();
        final ApplyExamineDetailActivity detail = Robolectric.buildActivity(ApplyExamineDetailActivity.class, next).setup().get();
        AppHarness.await("certification", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "李想".equals(Dealer.text(detail.findViewById(R.id.tv_2)));
            }
        });
        assertEquals("广东省 深圳市 南山区", Dealer.text(detail.findViewById(R.id.tv_4)));
        // The bottom bar with the review buttons is shown for this pending application. btn_right
        // opens a prompt, and its sure button confirms the approval.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        Dealer.tap(detail.findViewById(R.id.btn_right));
        Dealer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure));
        AppHarness.await("approved", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return detail.isFinishing();
            }
        });
        // The finished detail screen leaves the static flag set, and the queue reads it when it
        // resumes.
        assertTrue(NotifyCenter.isExamineApply);
        // back on the queue, the flag makes it reload: the application now shows as passed
        controller.pause().resume();
        AppHarness.await("queue reloaded", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dealer.inList(list, R.id.examine_state);
                View row = list.getLayoutManager().findViewByPosition(1);
                // The row at position 1 may not be laid out yet while the list reloads, so null
                // counts as not yet met.
                return row != null && "▪审核通过".equals(Dealer.text(row.findViewById(R.id.examine_state)));
            }
        });
        // The reload keeps both applications; only the second one's state changed.
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void myOwnCertificationShowsMyIdentityAndOpensThePhotos() {
        Dealer.login(Dealer.WANG);
        final AuthenticationInformationActivity mine = Robolectric.buildActivity(AuthenticationInformationActivity.class).setup().get();
        AppHarness.await("my certification", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return "王丽".equals(Dealer.text(mine.findViewById(R.id.tv_2)));
            }
        });
        assertEquals("JMM2019000101", Dealer.text(mine.findViewById(R.id.tv_6)));
        // Tapping the second photo opens the photo list at position 1, and index 1 of its data
        // list is that photo's address.
        Dealer.tap(mine.findViewById(R.id.image_2));
        Intent photos = shadowOf(mine).getNextStartedActivity();
        assertEquals(PhotoListActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(1, photos.getIntExtra("position", -1));
        assertEquals("https://img.app.example/cert/600-reverse.jpg", photos.getStringArrayListExtra("data").get(1));
    }

    @Test
    public void aDealerWithNoApplicationsSeesTheEmptyView() {
        Dealer.login(Dealer.ZHAO);
        JoinExamineListActivity queue = Robolectric.buildActivity(JoinExamineListActivity.class).setup().get();
        RecyclerView list = queue.findViewById(R.id.recycler_examinelist);
        // Dealer.ZHAO has no applications to review, so the list shows its empty view with this
        // text.
        Dealer.awaitEmpty(list, "暂时没有加盟审核");
    }
}
