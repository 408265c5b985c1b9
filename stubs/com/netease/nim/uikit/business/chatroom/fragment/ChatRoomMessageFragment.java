// Stand-in for NetEase NIM UIKit business.chatroom.fragment.ChatRoomMessageFragment: the message list of a chat room, written from this app's calls.
package com.netease.nim.uikit.business.chatroom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.chatroom.event.ChatMessageEvent;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderGift;
import com.netease.nim.uikit.business.chatroom.viewholder.GiftAttachment;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the chat-room messages that arrive while the fragment exists, oldest first, scrolled to
 * the newest. Messages come from the chat-room observer, and a gift sent here is also handed in
 * through onGiftMsgSend; each message is listed once. A ChatMessageEvent (posted by the text input)
 * is sent to its room from here.
 */
public class ChatRoomMessageFragment extends Fragment {

    private final List<ChatRoomMessage> messages = new ArrayList<>();

    private RecyclerView messageListView;

    private MsgAdapter adapter;

    private final Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
            for (ChatRoomMessage message : chatRoomMessages) {
                addMessage(message);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, true);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageListView = new RecyclerView(inflater.getContext());
        messageListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        messageListView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MsgAdapter(messageListView, messages);
        messageListView.setAdapter(adapter);
        scrollToNewest();
        return messageListView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageListView = null;
        adapter = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDestroy();
    }

    /**
     * Shows a gift message this user has just sent.
     */
    public void onGiftMsgSend(ChatRoomMessage message) {
        addMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageEvent(ChatMessageEvent event) {
        if (!(event.getMessageInfo() instanceof ChatRoomMessage)) {
            return;
        }
        NIMClient.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) event.getMessageInfo(), false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The message reaches the list through the observer.
            }

            @Override
            public void onFailed(int code) {
                toast("消息发送失败：code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                toast("消息发送失败！");
            }
        });
    }

    private void toast(String text) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private void addMessage(ChatRoomMessage message) {
        if (messages.contains(message)) {
            return;
        }
        messages.add(message);
        if (adapter != null) {
            adapter.notifyItemInserted(messages.size() - 1);
            scrollToNewest();
        }
    }

    private void scrollToNewest() {
        if (messageListView != null && !messages.isEmpty()) {
            messageListView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Gift messages use ChatRoomMsgViewHolderGift, everything else the plain text row.
     */
    private static class MsgAdapter extends BaseMultiItemFetchLoadAdapter<ChatRoomMessage, BaseViewHolder> {

        private static final int TYPE_TEXT = 0;

        private static final int TYPE_GIFT = 1;

        MsgAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data) {
            super(recyclerView, data);
        }

        @Override
        protected int getViewType(ChatRoomMessage item) {
            return item.getAttachment() instanceof GiftAttachment ? TYPE_GIFT : TYPE_TEXT;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ChatRoomMsgViewHolderBase row = viewType == TYPE_GIFT ? new ChatRoomMsgViewHolderGift(this) : new TextRow(this);
            return new BaseViewHolder(row.createView(parent));
        }

        @Override
        protected void convert(BaseViewHolder holder, ChatRoomMessage item, int position, boolean isScrolling) {
            ((ChatRoomMsgViewHolderBase) holder.getConvertView().getTag()).convert(item);
        }
    }

    private static class TextRow extends ChatRoomMsgViewHolderBase {

        private TextView bodyTextView;

        TextRow(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int getContentResId() {
            return R.layout.nim_chat_room_msg_text;
        }

        @Override
        protected void inflateContentView() {
            bodyTextView = findViewById(R.id.nim_chat_room_msg_text_body);
        }

        @Override
        protected void bindContentView() {
            String content = message.getContent();
            MoonUtil.identifyFaceExpression(bodyTextView.getContext(), bodyTextView, content == null ? "" : content, ImageSpan.ALIGN_BOTTOM);
            bodyTextView.setOnLongClickListener(longClickListener);
        }
    }
}
