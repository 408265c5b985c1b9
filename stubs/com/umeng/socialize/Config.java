// Stand-in for Umeng share Config: the mini-program preview switch, written from this app's calls.
package com.umeng.socialize;

public class Config {

    private static boolean miniPreView;

    /** Asks for the preview version of a shared mini-program. */
    public static void setMiniPreView() {
        miniPreView = true;
    }
}
