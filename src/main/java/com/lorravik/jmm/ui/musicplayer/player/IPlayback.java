package com.lorravik.jmm.ui.musicplayer.player;

import com.lorravik.jmm.ui.musicplayer.model.Song;

/**
 * Player controls as the player screen uses them (PlaybackService implements them).
 */
public interface IPlayback {

    void play();

    void pause();

    void playLast();

    void playNext();

    boolean isPlaying();

    /**
     * Position in the current track in milliseconds, 0 before it is prepared.
     */
    int getProgress();

    /**
     * Null when no track is loaded.
     */
    Song getPlayingSong();

    void seekTo(int progress);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    interface Callback {

        void onSwitchLast(Song last);

        void onSwitchNext(Song next);

        /**
         * next is null when the last track of the list has finished.
         */
        void onComplete(Song next);

        void onPlayStatusChanged(boolean isPlaying);
    }
}
