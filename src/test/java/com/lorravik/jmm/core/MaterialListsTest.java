/*
 * Robolectric tests for the material center's article and video tabs, each hosted alone in a plain
 * FragmentActivity. openFirst attaches the fragment, waits for two data items, lays out the
 * screen, checks the first row's title, taps it and returns the intent that tap started. The video
 * test then builds the player from that intent, allows downloads and taps download. It waits for a
 * broadcast whose FileInfo carries status 47, then checks that a second tap shows the start toast
 * again.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.download.FileInfo;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.home.activity.HomeVidoeDetailsActivity;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.fragment.MaterialCenterArticleFragment;
import com.lorravik.jmm.ui.home.fragment.MaterialCenterVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The material center's article and video tabs (no screen adds them now, so each in a plain host). */
@RunWith(AppTestRunner.class)
public class MaterialListsTest {

    /** The tab in a host, once its two newest rows are laid out; taps the first and returns what it opens. */
    private static Intent openFirst(Fragment tab, String firstTitle) {
        // The harness is started before the host and fragment are built, since building them runs
        // the tab's creation.
        AppHarness.startServer();
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so the recyclerview can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final RecyclerView list = host.findViewById(R.id.recyclerview);
        // Counts the adapter's data, not child views, because no layout has happened yet.
        AppHarness.await("two rows", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        Core.layout(host);
        // The first row must carry the newest item's title, which confirms the order before the
        // tap.
        assertEquals(firstTitle, ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        Core.pastDoubleClickGuard();
        list.getChildAt(0).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void articleOpensItsPage() {
        Intent next = openFirst(MaterialCenterArticleFragment.getInstance(), "品牌二十年");
        assertEquals(HomeWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("type"));
        assertEquals("505", next.getStringExtra("maId"));
    }

    @Test
    public void videoOpensItsPlayer() {
        Intent next = openFirst(MaterialCenterVideoFragment.getInstance(), "面霜涂抹手法");
        assertEquals(HomeVidoeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://img.app.example/video/mp-504.mp4", next.getStringExtra("mvVideoUrl"));

        // downloads allowed off Wi-Fi (the setting screen's switch); the video's host is unknown here, so it fails
        JmmConfig.putBoolean("isDownload", true);
        // The player is built from the intent the tap produced, so it receives the same mvVideoUrl
        // extra.
        HomeVidoeDetailsActivity player = Robolectric.buildActivity(HomeVidoeDetailsActivity.class, next).setup().get();
        Core.pastDoubleClickGuard();
        player.findViewById(R.id.layout_1).performClick();
        // Each poll scans every broadcast sent so far. A FileInfo extra with download status 47
        // ends the wait.
        AppHarness.await("the failed download", () -> {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                FileInfo info = (FileInfo) sent.getSerializableExtra("yaoxiaowen_download_extra");
                if (info != null && info.getDownloadStatus() == 47) {
                    return true;
                }
            }
            return false;
        });
        // Runs the main looper's queued tasks, so work posted after that broadcast finishes before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        Core.pastDoubleClickGuard();
        // a new tap starts it again
        player.findViewById(R.id.layout_1).performClick();
        // Reads the latest toast only, so it checks the reply to this second tap.
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
    }
}
