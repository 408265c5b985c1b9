// Stand-in for NetEase NIM SDK chatroom.constant.MemberType: a chat-room member's role, written from this app's calls.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {

    CREATOR(1),

    ADMIN(2);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
