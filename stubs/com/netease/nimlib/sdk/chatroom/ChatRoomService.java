// Stand-in for NetEase NIM SDK chatroom.ChatRoomService: enters and leaves chat rooms and sends messages to them, written from this app's calls.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The rooms live in this process: a message sent to a room that has been entered goes straight to
 * the observers registered on ChatRoomServiceObserver.
 */
public class ChatRoomService {

    /** The code given when sending to a room that has not been entered. */
    private static final int CODE_NOT_IN_ROOM = 404;

    /** Room id to the number of times it has been entered and not yet exited. */
    private final Map<String, Integer> enteredRooms = new HashMap<>();

    ChatRoomService() {
    }

    /**
     * Entering again while already in the room counts one more online user.
     */
    public synchronized InvocationFuture<ChatRoomInfo> enterChatRoom(String roomId) {
        Integer count = enteredRooms.get(roomId);
        int online = count == null ? 1 : count + 1;
        enteredRooms.put(roomId, online);
        return InvocationFuture.success(new ChatRoomInfo(roomId, null, online));
    }

    public synchronized void exitChatRoom(String roomId) {
        Integer count = enteredRooms.get(roomId);
        if (count == null) {
            return;
        }
        if (count <= 1) {
            enteredRooms.remove(roomId);
        } else {
            enteredRooms.put(roomId, count - 1);
        }
    }

    /**
     * Fails with code 404 unless the message's room has been entered. resend makes no difference
     * here.
     */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        synchronized (this) {
            if (!enteredRooms.containsKey(message.getSessionId())) {
                return InvocationFuture.failure(CODE_NOT_IN_ROOM);
            }
        }
        NIMClient.getService(ChatRoomServiceObserver.class).deliver(Collections.singletonList(message));
        return InvocationFuture.success(null);
    }
}
