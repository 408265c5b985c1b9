// Stand-in for NetEase NIM UIKit business.chatroom.viewholder.ChatRoomMsgViewHolderBase: base of the rows of the chat-room message list, written from this app's calls.
package com.netease.nim.uikit.business.chatroom.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * One instance serves one row. createView inflates getContentResId and calls inflateContentView
 * once; convert then sets message and calls bindContentView for every message the row shows.
 */
public abstract class ChatRoomMsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;

    protected View view;

    protected ChatRoomMessage message;

    /**
     * A long press on a text copies it to the clipboard.
     */
    protected final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (!(v instanceof TextView)) {
                return false;
            }
            Context context = v.getContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextView) v).getText()));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
            return true;
        }
    };

    public ChatRoomMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * The row's view carries this holder as its tag.
     */
    public View createView(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(getContentResId(), parent, false);
        view.setTag(this);
        inflateContentView();
        return view;
    }

    public void convert(ChatRoomMessage message) {
        this.message = message;
        bindContentView();
    }
}
