/*
 * Binds chat room info to list rows: each row gets the list click background, a cover image looked
 * up by room id, the room name, and an online count formatted by setOnlineCount. The adapter is
 * built with a null item list, so rows appear only once data is given to the base adapter.
 */
package com.jalnolia.chatroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.jalnolia.chatroom.R;
import com.jalnolia.chatroom.helper.ChatRoomHelper;

/**
 * 直播列表适配器
 */
public class ChatRoomListAdapter extends BaseQuickAdapter<ChatRoomInfo, BaseViewHolder> {
    /**
     * Counts at or above this value are shown in units of ten thousand with the 万 suffix.
     */
    private static final int COUNT_LIMIT = 10000;

    public ChatRoomListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.chat_room_item, null);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ChatRoomInfo roomInfo, int position, boolean isScrolling) {
        viewHolder.getConvertView().setBackgroundResource(R.drawable.nim_list_item_bg_selecter); // 用户点击效果
        ImageView cover = viewHolder.getView(R.id.cover_image);
        ChatRoomHelper.setCoverImage(roomInfo.getRoomId(), cover, false); // 头像
        viewHolder.setText(R.id.tv_name, roomInfo.getName()); // 名称
        setOnlineCount(viewHolder.getView(R.id.tv_online_count), roomInfo); // 在线人数
    }

    private void setOnlineCount(TextView textView, ChatRoomInfo roomInfo) {
        if (roomInfo.getOnlineUserCount() < COUNT_LIMIT) {
            textView.setText(String.valueOf(roomInfo.getOnlineUserCount()));
        } else if (roomInfo.getOnlineUserCount() >= COUNT_LIMIT) {
            // Example: 12345 / 10000f = 1.2345, which the one-decimal format turns into "1.2万";
            // the format uses the default locale.
            textView.setText(String.format("%.1f", roomInfo.getOnlineUserCount() / (float) COUNT_LIMIT) + "万");
        }
    }
}
