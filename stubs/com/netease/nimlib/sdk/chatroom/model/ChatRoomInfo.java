// Stand-in for NetEase NIM SDK chatroom.model.ChatRoomInfo: a chat room's id, name and online count, written from this app's calls.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {

    private final String roomId;

    private final String name;

    private final int onlineUserCount;

    public ChatRoomInfo(String roomId, String name, int onlineUserCount) {
        this.roomId = roomId;
        this.name = name;
        this.onlineUserCount = onlineUserCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
