// Stand-in for NetEase NIM SDK msg.attachment.MsgAttachment: the payload of a custom message, written from this app's calls.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {

    String toJson(boolean send);
}
