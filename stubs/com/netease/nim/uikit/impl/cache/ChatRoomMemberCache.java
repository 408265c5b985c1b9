// Stand-in for NetEase NIM UIKit impl.cache.ChatRoomMemberCache: chat-room members by room and account, written from this app's calls.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public class ChatRoomMemberCache {

    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();

    private ChatRoomMemberCache() {
    }

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    /**
     * Members are filled from the IM server, which cannot be reached from here, so the cache
     * stays empty and every lookup gives null (callers treat that as "not cached").
     */
    public ChatRoomMember getChatRoomMember(String roomId, String account) {
        return null;
    }
}
