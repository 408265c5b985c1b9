package com.lorravik.jmm.ui.home.activity;

/**
 * Click guard for ApplyActivity's submit. Despite its name, isFastClick answers "may this click go
 * through": true when at least MIN_CLICK_DELAY_TIME has passed since the last accepted click.
 */
public class Utils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Static, so the window is shared by every caller in the process.
     */
    private static long lastClickTime;

    /**
     * Returns true and starts a new window when the last accepted click is at least 1000 ms ago;
     * otherwise returns false and leaves the window unchanged.
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
