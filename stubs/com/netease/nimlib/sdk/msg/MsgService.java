// Stand-in for NetEase NIM SDK msg.MsgService: holds the parser for custom attachments, written from this app's calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Messages stay in this process and keep their attachment objects, so the registered parser is only
 * kept, never asked to parse.
 */
public class MsgService {

    private MsgAttachmentParser attachmentParser;

    MsgService() {
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.attachmentParser = parser;
    }
}
