package com.jalnolia.chatroom.fragment.tab;

import android.widget.TextView;

import com.jalnolia.chatroom.R;

/**
 * The live's introduction text.
 */
public class LiveIntroductionTabFragment extends ChatRoomTabFragment {

    private String liveIntroduction;

    /**
     * May be called before the page has a view; the text is shown in onInit.
     */
    public void setLiveIntroduction(String liveIntroduction) {
        this.liveIntroduction = liveIntroduction;
    }

    @Override
    protected void onInit() {
        TextView textView = (TextView) getView().findViewById(R.id.chat_room_introduction_text);
        textView.setText(liveIntroduction == null ? "" : liveIntroduction);
    }
}
