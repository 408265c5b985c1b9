package com.jalnolia.chatroom.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.fragment.TabFragment;

/**
 * A page of the live room's pager. It shows the layout of its ChatRoomTab and fills it in onInit,
 * once per view, the first time the page is current (the pager's adapter tells it through
 * onCurrent and answers isCurrent through State).
 */
public abstract class ChatRoomTabFragment extends TabFragment {

    private ChatRoomTab tabData;

    private State state;

    private boolean inited;

    public interface State {
        boolean isCurrent(ChatRoomTabFragment fragment);
    }

    public void setState(State state) {
        this.state = state;
    }

    public void attachTabData(ChatRoomTab tabData) {
        this.tabData = tabData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(tabData.layoutId, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (state != null && state.isCurrent(this)) {
            onCurrent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inited = false;
    }

    /**
     * The page is (about to be) shown: fills it in if that has not happened for this view yet.
     */
    public void onCurrent() {
        if (!inited && getView() != null) {
            inited = true;
            onInit();
        }
    }

    /**
     * Fills in the page; its view exists.
     */
    protected abstract void onInit();
}
