package com.netease.live.event;

/**
 * Posted by the player when it leaves (show true) or enters (show false) full screen; the chat room
 * shows or hides its tabs, pages and input bar.
 */
public class HideTabsLayoutEvent {

    private final boolean show;

    public HideTabsLayoutEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
