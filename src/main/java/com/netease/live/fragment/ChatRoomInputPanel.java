/*
 * Input panel for a chat room whose text messages are built as chat-room messages instead of
 * ordinary session messages; everything else comes from InputPanel.
 */
package com.netease.live.fragment;

import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class ChatRoomInputPanel extends InputPanel {

    public ChatRoomInputPanel(Container container, View view, List<BaseAction> actions, boolean actionPanelBottomLayoutHasBackground) {

        super(container, view, actions, actionPanelBottomLayoutHasBackground);

    }

    public ChatRoomInputPanel(Container container, View view, List<BaseAction> actions) {

        super(container, view, actions);

    }

    @Override
    protected IMMessage createTextMessage(String text) {
        // The container's account is used as the room id when the chat-room text message is built.
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }

}
