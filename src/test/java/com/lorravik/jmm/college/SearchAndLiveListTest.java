/*
 * Exercises the college search screen and the live preview booking screen. A shared helper builds
 * the search activity, types a query and fires the send editor action to submit it. The tests
 * check the video and audio result tabs and the toast for a blank query. They also check that
 * booking a live hides the book button, both at once and when the same live is opened again. Each
 * test logs in as a dealer first.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.activity.CollegeSearchActivity;
import com.lorravik.jmm.ui.school.activity.LivePreviewDetailsActivity;
import com.lorravik.jmm.ui.school.bean.AudioInfo;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Search college content, and book an upcoming live. */
@RunWith(AppTestRunner.class)
public class SearchAndLiveListTest {

    /**
     * Returns right after submitting; results arrive later, so callers wait for them.
     */
    private static CollegeSearchActivity search(String text) {
        CollegeSearchActivity activity = Robolectric.buildActivity(CollegeSearchActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.ed_search);
        field.setText(text);
        // Invokes the field's editor-action handling with the send action, as the keyboard's send
        // key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        return activity;
    }

    @Test
    public void searchFindsAudioByTitle() {
        College.loginDealer();
        final CollegeSearchActivity activity = search("晨读");
        // the video tab shows first: nothing matches there
        College.awaitText(activity.getWindow().getDecorView(), "暂时没有你搜索的内容");
        College.pause();
        // tv_2 is clicked to switch from the video tab to the audio tab, which triggers its own
        // search.
        activity.findViewById(R.id.tv_2).performClick();
        final View root = activity.getWindow().getDecorView();
        AppHarness.await("the audio results", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The list is looked up on both sides of the && because the adapter may not exist
                // yet. The wait ends only at exactly two audio results.
                return College.list(root) != null && College.list(root).getData().size() == 2;
            }
        });
        // Result order matters here: the first audio item must carry the first-issue title.
        assertEquals("每日晨读第一期", ((AudioInfo) College.list(root).getData().get(0)).getTitle());
    }

    @Test
    public void blankSearchIsNotSent() {
        College.loginDealer();
        // A query of only spaces is treated as blank. The toast is asserted without any wait, so
        // the refusal happens synchronously before any request.
        search("  ");
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void livePreviewIsBookedOnce() {
        College.loginDealer();
        // The same intent, carrying lbId 502, is reused for both openings, so the second screen
        // sees the booking made through the first.
        Intent intent = new Intent().putExtra("lbId", "502");
        final LivePreviewDetailsActivity activity = Robolectric.buildActivity(LivePreviewDetailsActivity.class, intent).setup().get();
        AppHarness.await("the book button", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The test treats the book button becoming visible as the sign that the details
                // have loaded and the live is not yet booked.
                return activity.findViewById(R.id.btn_1).getVisibility() == View.VISIBLE;
            }
        });
        activity.findViewById(R.id.btn_1).performClick();
        AppHarness.await("the booking", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // A successful booking hides the button on the same screen.
                return activity.findViewById(R.id.btn_1).getVisibility() == View.GONE;
            }
        });
        // opened again: already booked, so no button
        final LivePreviewDetailsActivity again = Robolectric.buildActivity(LivePreviewDetailsActivity.class, intent).setup().get();
        AppHarness.await("the booked state", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return again.findViewById(R.id.btn_1).getVisibility() == View.GONE;
            }
        });
    }
}
