// Stand-in for NetEase NIM UIKit business.chatroom.event.SwitchVideoEvent: asks the player to play another recording, written from this app's calls.
package com.netease.nim.uikit.business.chatroom.event;

/**
 * Posted on the EventBus with the URL of the recording to play.
 */
public class SwitchVideoEvent {

    private final String url;

    public SwitchVideoEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
