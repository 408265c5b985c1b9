package com.lorravik.jmm.ui.musicplayer.event;

/**
 * Posted by PlaybackService when the current track or its play state changes. audioId is -1 when
 * no track is loaded.
 */
public class MusicSwitchEvent {

    private final int audioId;
    private final boolean play;

    public MusicSwitchEvent(int audioId, boolean play) {
        this.audioId = audioId;
        this.play = play;
    }

    public int getAudioId() {
        return audioId;
    }

    public boolean isPlay() {
        return play;
    }
}
