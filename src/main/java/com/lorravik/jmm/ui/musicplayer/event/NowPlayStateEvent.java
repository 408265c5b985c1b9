package com.lorravik.jmm.ui.musicplayer.event;

/**
 * Asks PlaybackService to tell the current track and play state again (it answers with a
 * MusicSwitchEvent).
 */
public class NowPlayStateEvent {
}
