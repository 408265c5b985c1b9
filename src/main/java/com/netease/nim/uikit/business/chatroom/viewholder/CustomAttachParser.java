/*
 * Turns attachment JSON of the form {type, data} into a typed attachment, and builds that form for
 * sending; only type 5 is recognised, producing a GiftAttachment.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 解析自定义消息的附件
 */

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // Unknown types, malformed JSON and a missing type field all return null, because every
        // exception is swallowed.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data =  object.getJSONObject(KEY_DATA);
            switch (type) {
                case 5:
                    attachment = new GiftAttachment();
                    break;
                default:
                    break;

            }
            if (attachment != null) {
                // fromJson skips parsing when data is absent, leaving the attachment fields at
                // their defaults.
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }

        return attachment;
    }

    /**
     * The data key is omitted when data is null, so packData(5, null) yields {"type":5}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
