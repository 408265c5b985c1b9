/*
 * Event object that carries one chat message, set and read through its accessor pair.
 */
package com.netease.nim.uikit.business.chatroom.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatMessageEvent {
    private IMMessage messageInfo;

    public IMMessage getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(IMMessage messageInfo) {
        this.messageInfo = messageInfo;
    }
}
