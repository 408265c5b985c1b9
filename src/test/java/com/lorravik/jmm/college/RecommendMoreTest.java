/*
 * Three tests of the paths out of the recommend page and the audio list. more hosts
 * RecommentFragmend, waits for its content, clicks the 更多 inside one section and returns the
 * intent that click starts; firstRow taps a list's first row and returns the next intent. player
 * registers a created PlaybackService for bindService and only then builds MusicPlayerActivity, so
 * the binding exists before the activity starts. The audio test goes from 更多 to the list and then
 * to the player, the courseware test waits for a PDF to render in FileBrowserActivity, and the
 * download test downloads audio from the player and checks that it appears in
 * MyAudioDownloadListFragment.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.db.JmmAudioDownload;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.musicplayer.music.MusicPlayerActivity;
import com.lorravik.jmm.ui.musicplayer.player.PlaybackService;
import com.lorravik.jmm.ui.school.activity.AudioListActivity;
import com.lorravik.jmm.ui.school.activity.CoursewareListActivity;
import com.lorravik.jmm.ui.school.activity.FileBrowserActivity;
import com.lorravik.jmm.ui.school.fragment.MyAudioDownloadListFragment;
import com.lorravik.jmm.ui.school.fragment.RecommentFragmend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The recommend page's "更多" lists of audio and courseware, a document read and an audio download. */
@RunWith(AppTestRunner.class)
public class RecommendMoreTest {

    /** The recommend page's "更多" of a section; returns the list screen it starts. */
    private static Intent more(int section) {
        // Each call logs in again and hosts a fresh page, so every test that uses more starts from
        // scratch.
        College.loginDealer();
        FragmentActivity host = College.host(new RecommentFragmend());
        College.awaitText(host.getWindow().getDecorView(), "古方膳食入门");
        College.pause();
        // Searching inside the section's view picks that section's 更多, not the first one on the
        // page.
        College.text(host.findViewById(section), "更多").performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** Taps the list's first row (a free item) and returns the screen it starts. */
    private static Intent firstRow(FragmentActivity list) {
        // tapRow waits for data first, so the list may load asynchronously after setup.
        College.tapRow(list.getWindow().getDecorView(), 0);
        return shadowOf(list).getNextStartedActivity();
    }

    /** The player as the list starts it; it binds PlaybackService (as in AudioTest), which hands it the queued track. */
    private static MusicPlayerActivity player(Intent intent) {
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        // With this registration, a bind to PlaybackService receives the binder from
        // service.onBind.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), PlaybackService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), service.onBind(bind));
        return Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void audioMoreListsTheRecommendedAndOpensThePlayer() {
        Intent next = more(R.id.audioRcd);
        assertEquals(AudioListActivity.class.getName(), next.getComponent().getClassName());
        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class, next).setup().get();
        // firstRow runs before the size check below because tapRow is what waits for the list to
        // fill.
        next = firstRow(list);
        // the recommended audio: 201 (free) and 203
        assertEquals(2, College.list(list.getWindow().getDecorView()).getData().size());
        assertEquals(MusicPlayerActivity.class.getName(), next.getComponent().getClassName());
        MusicPlayerActivity player = player(next);
        // Waiting for this text on the player shows that the service handed it the queued track
        // before the title is read.
        College.awaitText(player.getWindow().getDecorView(), "晨读：古方膳食的由来");
        assertEquals("每日晨读第一期", ((TextView) player.findViewById(R.id.musicTitle)).getText().toString());
    }

    @Test
    public void coursewareMoreOpensTheDocument() {
        Intent next = more(R.id.keJianRcd);
        assertEquals(CoursewareListActivity.class.getName(), next.getComponent().getClassName());
        next = firstRow(Robolectric.buildActivity(CoursewareListActivity.class, next).setup().get());
        assertEquals(FileBrowserActivity.class.getName(), next.getComponent().getClassName());
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, next).setup().get();
        final ViewGroup file = browser.findViewById(R.id.webFileView);
        // the served PDF is fetched and shown by the PDF viewer at its first page
        AppHarness.await("the document", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The viewer must be the only child of webFileView and must itself hold a single
                // child, whose text is read below.
                return file.getChildCount() == 1 && file.getChildAt(0) instanceof PDFView
                        && ((ViewGroup) file.getChildAt(0)).getChildCount() == 1;
            }
        });
        assertEquals("1", ((TextView) ((ViewGroup) file.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void downloadedAudioIsListedUnderMyDownloads() {
        College.loginDealer();
        // Built with no intent extras, unlike the list that 更多 starts.
        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        MusicPlayerActivity player = player(firstRow(list));
        // Keeps the double-tap guard from ignoring the download click that follows the row tap.
        College.pause();
        player.findViewById(R.id.downloadResource).performClick();
        AppHarness.await("the finished download", new AppHarness.Condition() {
            @Override
            public boolean met() {
                List<JmmAudioDownload> rows = App.getApplication().getJmmAudioDownloadDao().queryBuilder().build().list();
                // The wait ends only when exactly one row exists and it is marked downloaded.
                return rows.size() == 1 && rows.get(0).getIsDownload();
            }
        });
        FragmentActivity host = College.host(new MyAudioDownloadListFragment());
        College.awaitText(host.getWindow().getDecorView(), "每日晨读第一期");
    }
}
