package com.jalnolia.chatroom.helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * Chat-room cover pictures. A room has no picture of its own here, so each room id is given one of
 * a few fixed colours (the same id always gets the same colour).
 */
public class ChatRoomHelper {

    private static final int[] COVER_COLORS = {
            Color.parseColor("#5B8FF9"),
            Color.parseColor("#5AD8A6"),
            Color.parseColor("#F6BD16"),
            Color.parseColor("#E8684A"),
            Color.parseColor("#6DC8EC"),
            Color.parseColor("#9270CA")
    };

    /**
     * blur darkens the colour to half, for a cover used as the background behind the room's
     * content.
     */
    public static void setCoverImage(String roomId, ImageView imageView, boolean blur) {
        int hash = roomId == null ? 0 : roomId.hashCode();
        int color = COVER_COLORS[Math.abs(hash % COVER_COLORS.length)];
        if (blur) {
            color = Color.rgb(Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2);
        }
        imageView.setImageDrawable(new ColorDrawable(color));
    }
}
