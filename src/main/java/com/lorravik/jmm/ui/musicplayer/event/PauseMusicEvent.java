package com.lorravik.jmm.ui.musicplayer.event;

/**
 * Asks PlaybackService to pause the current track.
 */
public class PauseMusicEvent {
}
