/*
 * Shows a gift message in the chat room list by reusing the text message layout and filling it
 * with gift text.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 礼物消息
 */
public class ChatRoomMsgViewHolderGift extends ChatRoomMsgViewHolderBase {

    protected TextView bodyTextView;

    public ChatRoomMsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Throws ClassCastException if the message carries any other attachment type.
        GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
        bodyTextView.setTextColor(Color.parseColor("#f4e322"));
        bodyTextView.setPadding(ScreenUtil.dip2px(6), 0, 0, 0);
        // The text is a fixed prefix followed by the gift name, rendered through MoonUtil with
        // bottom-aligned image spans.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView,"送了"+giftAttachment.getName(), ImageSpan.ALIGN_BOTTOM);

        // LinkMovementMethod lets clickable spans in the body receive touches; longClickListener
        // comes from the base holder.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

}
