package com.evletor.library.utils;

/**
 * Double-click guard. Each call records the tap; it returns true when the previous tap came less
 * than the interval before, so the caller drops this one.
 */
public class ButtonUtils {

    /** Window for ordinary buttons. */
    private static final long DIFF = 500;
    /** Longer window for payment buttons. */
    private static final long LONG_DIFF = 2000;

    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * Any tap, whatever the view, within 500 ms of the previous one counts as a double click.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    /**
     * A second tap on the same id within 500 ms counts as a double click; a tap on another id
     * never does.
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * As isFastDoubleClick(int) with a 2 s window.
     */
    public static boolean isLongFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, LONG_DIFF);
    }

    private static synchronized boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD >= 0 && timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
