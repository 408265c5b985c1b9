// Stand-in for NetEase NIM UIKit business.session.module.input.InputPanel: the message input bar, written from this app's calls.
package com.netease.nim.uikit.business.session.module.input;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.business.chatroom.event.ChatMessageEvent;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Works on the first EditText inside the given view. When the keyboard's send or enter key is
 * pressed, the trimmed text (if any) becomes a message through createTextMessage, is posted as a
 * ChatMessageEvent for the message list to send, and the field is cleared.
 */
public abstract class InputPanel {

    protected Container container;

    private final EditText messageEditText;

    /**
     * The actions and the bottom-background flag belong to the actions panel, which the app never
     * fills, so they are not kept.
     */
    public InputPanel(Container container, View view, List<BaseAction> actions, boolean actionPanelBottomLayoutHasBackground) {
        this.container = container;
        this.messageEditText = findEditText(view);
        if (messageEditText != null) {
            messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        onTextMessageSendButtonPressed();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this(container, view, actions, true);
    }

    protected abstract IMMessage createTextMessage(String text);

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatMessageEvent event = new ChatMessageEvent();
        event.setMessageInfo(createTextMessage(text));
        EventBus.getDefault().post(event);
        messageEditText.setText("");
    }

    private static EditText findEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
