package com.lorravik.jmm.ui.musicplayer.player;

/**
 * How the player moves through its list. The app only plays a list in order and stops after the
 * last track.
 */
public enum PlayMode {
    LIST
}
