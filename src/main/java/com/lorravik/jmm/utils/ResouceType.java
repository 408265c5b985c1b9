/*
 * Lists resource kinds, each carrying a fixed integer code from 1 to 5 that getValue returns.
 */
package com.lorravik.jmm.utils;

public enum ResouceType {
    /**
     * 视频 1
     */
    VIDEO(1),
    /**
     * 活动 2
     */
    ACTIVITY(2),
    /**
     * 赠品 3
     */
    GIFT(3),
    /**
     * 音频 4
     */
    AUDIO(4),
    /**
     * 课件 5
     */
    COUSEWARE(5);

    private int value;

    ResouceType(int type) {
        this.value = type;
    }

    public int getValue() {
        return value;
    }
}
