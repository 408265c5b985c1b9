/*
 * Follows a free audio track from the audio list into MusicPlayerActivity and on to playback. The
 * player binds PlaybackService, so the test builds that service itself and registers its binder
 * for the bind intent before the player is built. The player must show the title and then the
 * synopsis. After the play tap, the service must be playing audio "201".
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.content.ComponentName;
import android.view.View;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.musicplayer.music.MusicPlayerActivity;
import com.lorravik.jmm.ui.musicplayer.player.PlaybackService;
import com.lorravik.jmm.ui.school.fragment.AudioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Audio categories, a free track opens the player; a paid one goes to the coin purchase. */
@RunWith(AppTestRunner.class)
public class AudioTest {

    @Test
    public void freeTrackOpensThePlayerWithItsTitle() {
        College.loginDealer();
        FragmentActivity host = College.host(new AudioFragment());
        View root = host.getWindow().getDecorView();
        // Waiting for the category text makes sure the list has loaded before row 0 is tapped.
        College.awaitText(root, "晨读");
        College.tapRow(root, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), next.getComponent().getClassName());

        // the player binds PlaybackService; its MediaPlayer is Robolectric's shadow, told about the track
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.Server.start() + "college/media/audio/201.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The MediaInfo registered above gives the track a duration of 60000 ms and no preparation
        // delay. Creating the service before the player lets its binder be handed out when the
        // player binds.
        final PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), PlaybackService.class);
        // Maps the bind intent to this service's binder, so the player's bindService reaches the
        // same instance the test later queries.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), service.onBind(bind));
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, next).setup().get();
        College.awaitText(player.getWindow().getDecorView(), "每日晨读第一期");
        // the detail request fills in the synopsis
        College.awaitText(player.getWindow().getDecorView(), "晨读：古方膳食的由来");
        // it opens on the queued track; the play button starts it
        player.findViewById(R.id.playState).performClick();
        AppHarness.await("playback", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return service.isPlaying();
            }
        });
        // The id proves the service plays the queued track, not just anything.
        assertEquals("201", service.getPlayingSong().getAudio_id());
    }
}
