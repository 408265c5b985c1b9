package com.jalnolia.chatroom.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalnolia.chatroom.R;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;

/**
 * The chat page: shows the room's message list (UIKit ChatRoomMessageFragment), which also sends
 * the text the chat room's input posts. The host hands that list to the chat room through
 * getMessageFragment so sent gifts appear in it.
 */
public class MessageTabFragment extends ChatRoomTabFragment {

    private static final String TAG_MESSAGE = "chat_room_message";

    private ChatRoomMessageFragment messageFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment restored = getChildFragmentManager().findFragmentByTag(TAG_MESSAGE);
        if (restored instanceof ChatRoomMessageFragment) {
            messageFragment = (ChatRoomMessageFragment) restored;
        }
    }

    public ChatRoomMessageFragment getMessageFragment() {
        if (messageFragment == null) {
            messageFragment = new ChatRoomMessageFragment();
        }
        return messageFragment;
    }

    @Override
    protected void onInit() {
        ChatRoomMessageFragment fragment = getMessageFragment();
        if (!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.chat_room_message_container, fragment, TAG_MESSAGE)
                    .commit();
        }
    }
}
