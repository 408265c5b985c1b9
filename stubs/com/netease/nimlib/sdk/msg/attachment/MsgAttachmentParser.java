// Stand-in for NetEase NIM SDK msg.attachment.MsgAttachmentParser: turns attachment JSON back into a MsgAttachment, written from this app's calls.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
