/*
 * Base for custom attachments that stores the numeric type and converts to and from {type, data}
 * JSON through CustomAttachParser; subclasses supply the data fields.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件
 */
public abstract class CustomAttachment implements MsgAttachment {
    /**
     * 消息类型
     */
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored; the output is the same either way.
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public int getType(){
        return type;
    }
}
