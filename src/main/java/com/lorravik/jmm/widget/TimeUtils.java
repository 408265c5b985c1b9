package com.lorravik.jmm.widget;

import java.util.Locale;

/**
 * Play-time text for the music player.
 */
public class TimeUtils {

    /**
     * Milliseconds as minutes and seconds, e.g. 65000 gives "01:05" and 3725000 gives "62:05".
     */
    public static String formatDuration(int milliseconds) {
        int totalSeconds = Math.max(0, milliseconds) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
