// Stand-in for NetEase NIM SDK chatroom.model.ChatRoomMessage: a text or custom message for one chat room, written from this app's calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * Made by ChatRoomMessageBuilder. A text message has content and no attachment, a custom message
 * the other way round.
 */
public class ChatRoomMessage implements IMMessage {

    private final String sessionId;

    private final String content;

    private final MsgAttachment attachment;

    private Map<String, Object> remoteExtension;

    public ChatRoomMessage(String sessionId, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.content = content;
        this.attachment = attachment;
    }

    /**
     * The id of the room the message belongs to.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    /**
     * Extra fields delivered with the message to the room.
     */
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
