/*
 * Checks the college video screens against the test server. It covers a category list opening a
 * video, the viewing counter, an empty category's placeholder, buying a paid video with coins, the
 * top-up offer when coins run short, and favouriting. The open helper builds the details screen by
 * video id and waits for that id's title from TITLES, so only ids in that map can go through it.
 * Videos 102 and 104 are first built directly, because their dialogs must be caught. The tests
 * expect a screen's count to exclude its own viewing, so they compare one opening with a later
 * one.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexVideo;
import com.lorravik.jmm.ui.school.activity.CollegeTopUpActivity;
import com.lorravik.jmm.ui.school.activity.CollegeVideoDetailsActivity;
import com.lorravik.jmm.ui.school.fragment.MyListFragment;
import com.lorravik.jmm.ui.school.fragment.VideoFragment;
import com.lorravik.jmm.ui.school.fragment.VideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Video categories, the video screen (its view record) and favourites. */
@RunWith(AppTestRunner.class)
public class VideoTest {

    /**
     * Maps video ids to the titles the details screen must show. It serves both as the wait target
     * in open and as the set of ids a category row may start.
     */
    private static final java.util.Map<String, String> TITLES = new java.util.HashMap<>();

    static {
        TITLES.put("101", "古方膳食入门");
        TITLES.put("102", "膳食搭配进阶");
        TITLES.put("103", "门店销售话术");
    }

    /**
     * Returns only once the expected title is on screen, so callers must pass an id that TITLES
     * contains.
     */
    private static CollegeVideoDetailsActivity open(String videoId) {
        Intent intent = new Intent().putExtra("video_id", videoId);
        final CollegeVideoDetailsActivity activity = Robolectric.buildActivity(CollegeVideoDetailsActivity.class, intent).setup().get();
        College.awaitText(activity.getWindow().getDecorView(), TITLES.get(videoId));
        return activity;
    }

    @Test
    public void categoryListOpensVideoWhoseViewingIsRecorded() {
        College.loginDealer();
        FragmentActivity host = College.host(new VideoFragment());
        // A known category label is waited for before row 0 is tapped, so the tap lands on loaded
        // rows.
        College.awaitText(host.getWindow().getDecorView(), "产品知识");
        College.tapRow(host.getWindow().getDecorView(), 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CollegeVideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // the category's first row (its order follows the viewings other screens record)
        assertTrue(TITLES.containsKey(next.getStringExtra("video_id")));

        // the player can't render here; the screen shows the title, class and count, and a free
        // video's opening is recorded: the next opening shows one viewing more
        CollegeVideoDetailsActivity first = open("101");
        TextView time = first.findViewById(R.id.tv_time);
        // The time line joins category, class and date with " · " separators.
        assertEquals("产品知识 · 必听课 · 2019-01-01", time.getText().toString());
        final TextView count = first.findViewById(R.id.tv_viewing_amount);
        // The shown count is parsed as an int, so any non-numeric text fails the test here.
        final int before = Integer.parseInt(count.getText().toString());
        final CollegeVideoDetailsActivity second = open("101");
        // For example, if the first opening shows 7, the second must reach 8. The wait polls
        // because the second screen loads asynchronously.
        AppHarness.await("the recorded viewing", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return ((TextView) second.findViewById(R.id.tv_viewing_amount)).getText().toString().equals((before + 1) + "");
            }
        });
    }

    @Test
    public void emptyCategoryShowsTheEmptyView() {
        College.loginDealer();
        // Category 13 is expected to hold no videos, so the fragment must show its empty-view
        // text.
        FragmentActivity host = College.host(VideoListFragment.getInstance("13"));
        College.awaitText(host.getWindow().getDecorView(), "暂无数据");
    }

    /** A paid video asks to buy with coins; bought, its viewing is recorded. */
    @Test
    public void paidVideoBoughtWithCoinsIsUnlocked() {
        College.loginDealer();
        Intent intent = new Intent().putExtra("video_id", "102");
        final CollegeVideoDetailsActivity detail = Robolectric.buildActivity(CollegeVideoDetailsActivity.class, intent).setup().get();
        // For an unbought paid video the dialog's confirm button carries the buy label. Matching
        // that label keeps an unrelated dialog from satisfying the wait.
        AppHarness.await("the buy question", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && "购买".equals(((TextView) dialog.findViewById(R.id.prompt_sure)).getText().toString());
            }
        });
        final TextView count = detail.findViewById(R.id.tv_viewing_amount);
        // Captured before buying, as the baseline for the comparison after the purchase.
        final String before = count.getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure).performClick();
        // bought: the screen reloads the details and, now unlocked, records the viewing, which
        // a later opening shows (opened until the purchase has gone through)
        String shown = before;
        // Reopens the video up to 20 times, pausing between tries, until the count differs from
        // the baseline, because the purchase and the recorded viewing finish asynchronously. If it
        // never differs, the assertion below fails.
        for (int i = 0; i < 20 && shown.equals(before); i++) {
            College.pause();
            shown = ((TextView) open("102").findViewById(R.id.tv_viewing_amount)).getText().toString();
        }
        // Only a rise is required, not exactly one, since each reopening after the unlock may
        // record a viewing of its own.
        assertTrue(Integer.parseInt(shown) > Integer.parseInt(before));
    }

    /** Too few coins for a paid video: the dialog offers the top-up screen. */
    @Test
    public void tooFewCoinsForAVideoOffersTopUp() {
        College.loginDealer();
        // Video 104 is not in TITLES, so it is built directly. Here the dialog is expected to
        // offer top-up instead of buying.
        Intent intent = new Intent().putExtra("video_id", "104");
        CollegeVideoDetailsActivity detail = Robolectric.buildActivity(CollegeVideoDetailsActivity.class, intent).setup().get();
        AppHarness.await("the top-up question", new AppHarness.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && "去充值".equals(((TextView) dialog.findViewById(R.id.prompt_sure)).getText().toString());
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sure).performClick();
        // The top-up screen is only checked as the next started intent; it is never built.
        assertEquals(CollegeTopUpActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteVideoIsListedUnderMyFavourites() {
        College.loginDealer();
        CollegeVideoDetailsActivity detail = open("103");
        // layout_2 is clicked as the favourite control with no wait after it, so the list below
        // polls until the favourite appears.
        detail.findViewById(R.id.layout_2).performClick();
        // the favourites list (MyTypeFragment's "我收藏的", state "2") now holds it
        final FragmentActivity host = College.host(MyListFragment.getInstance("2"));
        AppHarness.await("the favourite listed", new AppHarness.Condition() {
            @Override
            public boolean met() {
                com.chad.library.adapter.base.BaseQuickAdapter list = College.list(host.getWindow().getDecorView());
                // Only the first item is checked, so video 103 must come first in the favourites
                // list.
                return list != null && ((CollegeIndexVideo.ResultBean.VideoListBean) list.getData().get(0)).getVideo_id().equals("103");
            }
        });
    }
}
