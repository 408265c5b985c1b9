package com.lorravik.jmm.ui.musicplayer.event;

/**
 * Posted by PlaybackService once a track is prepared and its length is known.
 */
public class MusicDurationEvent {

    private final int millisecond;

    public MusicDurationEvent(int millisecond) {
        this.millisecond = millisecond;
    }

    public int getMillisecond() {
        return millisecond;
    }
}
