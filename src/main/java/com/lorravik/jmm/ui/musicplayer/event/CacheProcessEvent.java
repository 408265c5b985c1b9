package com.lorravik.jmm.ui.musicplayer.event;

/**
 * Posted by PlaybackService while an online track buffers: how much of it is loaded, 0 to 100.
 */
public class CacheProcessEvent {

    private final int percent;

    public CacheProcessEvent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
