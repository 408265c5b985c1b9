// Stand-in for NetEase NIM SDK chatroom.ChatRoomServiceObserver: registers observers of incoming chat-room messages, written from this app's calls.
package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers get the messages of every room. Each message says its room in getSessionId().
 */
public class ChatRoomServiceObserver {

    private final List<Observer<List<ChatRoomMessage>>> messageObservers = new ArrayList<>();

    ChatRoomServiceObserver() {
    }

    public synchronized void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        messageObservers.remove(observer);
        if (register) {
            messageObservers.add(observer);
        }
    }

    /**
     * Observers are called on the main thread: directly when already there, otherwise through a
     * post.
     */
    void deliver(final List<ChatRoomMessage> messages) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyObservers(messages);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyObservers(messages);
                }
            });
        }
    }

    private void notifyObservers(List<ChatRoomMessage> messages) {
        List<Observer<List<ChatRoomMessage>>> copy;
        synchronized (this) {
            copy = new ArrayList<>(messageObservers);
        }
        for (Observer<List<ChatRoomMessage>> observer : copy) {
            observer.onEvent(messages);
        }
    }
}
