/*
 * Plays a list of Songs through one MediaPlayer, driven by EventBus events, the toggle broadcast
 * and the IPlayback calls of a bound screen. A new list goes through load, which resets the
 * player, picks the local file or the URL and prepares it asynchronously; onPrepared starts
 * playback if startWhenPrepared is still set, and onCompletion loads the next index. The flags
 * prepared, preparing and startWhenPrepared are the state every control checks: start, pause, seek
 * and progress act only on a prepared track. Changes reach bound screens through the Callback list
 * and everyone else through MusicSwitchEvent.
 */
package com.lorravik.jmm.ui.musicplayer.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.evletor.library.utils.RLog;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.musicplayer.event.CacheProcessEvent;
import com.lorravik.jmm.ui.musicplayer.event.MusicDurationEvent;
import com.lorravik.jmm.ui.musicplayer.event.MusicSwitchEvent;
import com.lorravik.jmm.ui.musicplayer.event.NowPlayStateEvent;
import com.lorravik.jmm.ui.musicplayer.event.PauseMusicEvent;
import com.lorravik.jmm.ui.musicplayer.event.PlayNewMusicEvent;
import com.lorravik.jmm.ui.musicplayer.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 后台音频播放. Started and stopped by MainActivity, bound by the player screen. It plays the list
 * of the last PlayNewMusicEvent in order (PlayMode.LIST), pauses on PauseMusicEvent and on the toggle
 * broadcast switches between play and pause. Every change of track or play state is posted as a
 * MusicSwitchEvent and App.curAudioId names the loaded track.
 */
public class PlaybackService extends Service implements IPlayback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "PlaybackService";

    /**
     * sendPlayToggleBroadcast limits this action to the app's own package.
     */
    private static final String ACTION_PLAY_TOGGLE = "com.lorravik.jmm.musicplayer.ACTION_PLAY_TOGGLE";

    private final IBinder binder = new LocalBinder();

    /**
     * Always iterated through copyCallbacks, so a callback may unregister itself while it is being
     * notified.
     */
    private final List<Callback> callbacks = new ArrayList<>();

    /**
     * Owned by the service; filled by copying the references from each PlayNewMusicEvent, so Song
     * objects are shared with the sender.
     */
    private final List<Song> playList = new ArrayList<>();

    /**
     * -1 until the first list arrives; getPlayingSong returns null for any index outside playList.
     */
    private int playIndex = -1;

    private MediaPlayer player;

    /**
     * The loaded track may be started, paused and sought only once it is prepared.
     */
    private boolean prepared;

    /**
     * True from prepareAsync until the track is prepared or fails.
     */
    private boolean preparing;

    /**
     * Cleared by a pause that arrives while the track is still preparing.
     */
    private boolean startWhenPrepared;

    /**
     * Sends the broadcast that makes the running service pause or resume.
     */
    public static void sendPlayToggleBroadcast(Context context) {
        Intent intent = new Intent(ACTION_PLAY_TOGGLE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    private final BroadcastReceiver toggleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isPlaying is false while a track prepares, so a toggle then calls play, which only
            // keeps startWhenPrepared set.
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        registerReceiver(toggleReceiver, new IntentFilter(ACTION_PLAY_TOGGLE));
        // Needed for the @Subscribe methods below; onDestroy unregisters before the player is
        // released.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(toggleReceiver);
        player.release();
        player = null;
        // Flags and curAudioId are cleared so nothing reports a track from a released player.
        prepared = false;
        preparing = false;
        App.curAudioId = "";
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayNewMusicEvent(PlayNewMusicEvent event) {
        List<Song> songs = event.getSongList();
        // A null or empty list is ignored and the current track keeps playing.
        if (songs == null || songs.isEmpty()) {
            return;
        }
        playList.clear();
        playList.addAll(songs);
        // Clamps into the list: index 5 with three songs gives 2, and -1 gives 0.
        playIndex = Math.max(0, Math.min(event.getSongIndex(), playList.size() - 1));
        Song song = load(playList.get(playIndex));
        for (Callback callback : copyCallbacks()) {
            callback.onSwitchNext(song);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseMusicEvent(PauseMusicEvent event) {
        pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNowPlayStateEvent(NowPlayStateEvent event) {
        // Answers with the current track and play state as a MusicSwitchEvent.
        postSwitchEvent();
    }

    @Override
    public void play() {
        Song song = getPlayingSong();
        if (song == null) {
            return;
        }
        if (prepared) {
            // Skipping a player that already plays avoids a duplicate status notification.
            if (!player.isPlaying()) {
                player.start();
                notifyPlayStatus(true);
            }
        } else if (preparing) {
            // While preparing, play only re-arms the start that a pause may have cleared.
            startWhenPrepared = true;
        } else {
            // Neither prepared nor preparing means the last load or playback failed, so the same
            // track is loaded again from scratch.
            load(song);
        }
    }

    @Override
    public void pause() {
        // Clearing this means a pause during preparation keeps the track paused; onPrepared then
        // only posts the duration.
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            notifyPlayStatus(false);
        }
    }

    /**
     * Goes back one track; on the first track it does nothing.
     */
    @Override
    public void playLast() {
        // Also covers -1, when no list has been loaded.
        if (playIndex <= 0) {
            return;
        }
        playIndex--;
        Song song = load(playList.get(playIndex));
        for (Callback callback : copyCallbacks()) {
            callback.onSwitchLast(song);
        }
    }

    /**
     * Goes on one track; on the last track it does nothing.
     */
    @Override
    public void playNext() {
        // Guards both no list (-1) and the last track; with three songs, index 2 stays put.
        if (playIndex < 0 || playIndex >= playList.size() - 1) {
            return;
        }
        playIndex++;
        Song song = load(playList.get(playIndex));
        for (Callback callback : copyCallbacks()) {
            callback.onSwitchNext(song);
        }
    }

    @Override
    public boolean isPlaying() {
        // The prepared guard keeps this false while loading or after an error.
        return prepared && player.isPlaying();
    }

    @Override
    public int getProgress() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public Song getPlayingSong() {
        if (playIndex < 0 || playIndex >= playList.size()) {
            return null;
        }
        return playList.get(playIndex);
    }

    @Override
    public void seekTo(int progress) {
        // A seek before the track is prepared is dropped, not remembered.
        if (prepared) {
            player.seekTo(progress);
        }
    }

    @Override
    public void registerCallback(Callback callback) {
        // A callback registered twice is kept once, so it is notified once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Starts preparing the song (its downloaded file when that exists, else its URL); it plays as
     * soon as it is prepared.
     */
    private Song load(Song song) {
        // Read before reset, because reset stops playback and isPlaying would then be false.
        boolean wasPlaying = isPlaying();
        // reset returns the player to its idle state, the only state in which setDataSource may be
        // called.
        player.reset();
        prepared = false;
        preparing = false;
        startWhenPrepared = false;
        // Set even if the source fails below, so curAudioId names the selected track, not
        // necessarily one that plays.
        App.curAudioId = song.getAudio_id();
        // The local file is used only when path is set and names an existing file; a deleted
        // download falls back to audio_url.
        String source = song.getPath() != null && new File(song.getPath()).isFile() ? song.getPath() : song.getAudio_url();
        try {
            // An empty source is turned into an exception so it takes the same failure path as
            // setDataSource.
            if (TextUtils.isEmpty(source)) {
                throw new IllegalArgumentException("no audio source for " + song.getAudio_id());
            }
            player.setDataSource(source);
            // Both flags are set before prepareAsync, so a play or pause arriving before
            // onPrepared sees the track as preparing.
            startWhenPrepared = true;
            preparing = true;
            player.prepareAsync();
        } catch (Exception e) {
            RLog.e(TAG, "cannot play " + source + ": " + e.getMessage());
            // After a failure all three flags stay false and the track stays current, so a later
            // play calls load again.
            player.reset();
        }
        // Either branch posts exactly one MusicSwitchEvent, and its play flag is false because the
        // player was just reset.
        if (wasPlaying) {
            notifyPlayStatus(false);
        } else {
            postSwitchEvent();
        }
        return song;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparing = false;
        prepared = true;
        Song song = getPlayingSong();
        if (song != null) {
            // Stores the duration on the shared Song object, which the sender's list also holds.
            song.setDuration(mp.getDuration());
        }
        // The duration is posted even when the track is not started.
        EventBus.getDefault().post(new MusicDurationEvent(mp.getDuration()));
        if (startWhenPrepared) {
            startWhenPrepared = false;
            mp.start();
            notifyPlayStatus(true);
        }
    }

    /**
     * Moves on to the next track; after the last one the callbacks get null.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only a prepared track counts as finished.
        if (!prepared) {
            return;
        }
        Song next = null;
        // With three songs, finishing index 1 loads index 2; finishing index 2 stops and passes
        // null.
        if (playIndex >= 0 && playIndex < playList.size() - 1) {
            playIndex++;
            next = load(playList.get(playIndex));
        } else {
            // The player stays prepared at the end, so a later play starts the finished track
            // again from its beginning.
            notifyPlayStatus(false);
        }
        for (Callback callback : copyCallbacks()) {
            callback.onComplete(next);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent runs from 0 to 100 for a streamed source.
        EventBus.getDefault().post(new CacheProcessEvent(percent));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        RLog.e(TAG, "MediaPlayer error what=" + what + " extra=" + extra);
        prepared = false;
        preparing = false;
        startWhenPrepared = false;
        // The index is kept, so a later play reloads the same track.
        mp.reset();
        notifyPlayStatus(false);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void notifyPlayStatus(boolean isPlaying) {
        for (Callback callback : copyCallbacks()) {
            callback.onPlayStatusChanged(isPlaying);
        }
        // Every play-state change also reaches EventBus subscribers, not just bound callbacks.
        postSwitchEvent();
    }

    private void postSwitchEvent() {
        Song song = getPlayingSong();
        int audioId = -1;
        if (song != null) {
            try {
                // A non-numeric audio id is reported as -1, the same as no track.
                audioId = Integer.parseInt(song.getAudio_id());
            } catch (NumberFormatException e) {
                audioId = -1;
            }
        }
        EventBus.getDefault().post(new MusicSwitchEvent(audioId, isPlaying()));
    }

    private List<Callback> copyCallbacks() {
        // The copy lets callbacks register or unregister during a loop without a
        // ConcurrentModificationException.
        return new ArrayList<>(callbacks);
    }
}
