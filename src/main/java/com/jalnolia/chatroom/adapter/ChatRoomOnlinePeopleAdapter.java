/*
 * Binds chat room members to rows of the online people list. Each row gets a touch background, an
 * identity icon chosen by member type, an avatar loaded from the member's URL, and the nickname.
 * Creators and admins get their own icons; every other member type hides the icon. The item list
 * passed to the constructor goes straight to the base adapter.
 */
package com.jalnolia.chatroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.jalnolia.chatroom.R;
import com.jalnolia.chatroom.widget.ChatRoomImageView;

import java.util.List;

/**
 * 在线人员列表适配器
 */
public class ChatRoomOnlinePeopleAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {
    public ChatRoomOnlinePeopleAdapter(RecyclerView recyclerView, List<ChatRoomMember> items) {
        super(recyclerView, R.layout.online_people_item, items);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ChatRoomMember member, int position, boolean b) {
        // 用户点击效果
        viewHolder.getConvertView().setBackgroundResource(com.netease.nim.uikit.R.drawable.nim_touch_bg);
        ImageView identityImage = viewHolder.getView(R.id.identity_image);
        // 设置身份图标
        if (member.getMemberType() == MemberType.CREATOR) {
            identityImage.setVisibility(View.VISIBLE);
            identityImage.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.nim_master_icon));
        } else if (member.getMemberType() == MemberType.ADMIN) {
            identityImage.setVisibility(View.VISIBLE);
            identityImage.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.nim_admin_icon));
        } else {
            // GONE is needed for ordinary members because rows are recycled, and a row that last
            // showed a creator or admin icon would otherwise keep it.
            identityImage.setVisibility(View.GONE);
        }

        ChatRoomImageView userHead =viewHolder.getView(R.id.user_head);
        userHead.loadAvatarByUrl(member.getAvatar());// 头像
        // TextUtils.isEmpty treats both null and "" as empty, so a missing nickname shows as blank
        // text.
        viewHolder.setText(R.id.user_name, TextUtils.isEmpty(member.getNick()) ? "" : member.getNick()); // 名称
    }
}
