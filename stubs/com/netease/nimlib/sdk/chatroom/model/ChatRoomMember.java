// Stand-in for NetEase NIM SDK chatroom.model.ChatRoomMember: one member of a chat room, written from this app's calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class ChatRoomMember {

    private final String nick;

    private final String avatar;

    private final MemberType memberType;

    /**
     * memberType is null for a member without a special role.
     */
    public ChatRoomMember(String nick, String avatar, MemberType memberType) {
        this.nick = nick;
        this.avatar = avatar;
        this.memberType = memberType;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public MemberType getMemberType() {
        return memberType;
    }
}
