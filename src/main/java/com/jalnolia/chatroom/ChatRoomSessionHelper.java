package com.jalnolia.chatroom;

/**
 * 聊天室会话窗口的定制，App 在主进程初始化 UIKit 之后调用。
 * The UIKit stand-in in this build already shows GiftAttachment messages with
 * ChatRoomMsgViewHolderGift and offers no other customisation hook, so there is nothing to register
 * here.
 */
public class ChatRoomSessionHelper {

    public static void init() {
    }
}
