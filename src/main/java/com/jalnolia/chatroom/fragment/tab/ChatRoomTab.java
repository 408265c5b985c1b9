package com.jalnolia.chatroom.fragment.tab;

import com.jalnolia.chatroom.R;
import com.jalnolia.chatroom.fragment.RankingListTabFragment;

/**
 * The pages of the live room, in tab order. The chat page comes first, since a replay (no chat)
 * drops the first one.
 */
public enum ChatRoomTab {
    CHAT_ROOM(0, MessageTabFragment.class, R.string.chat_room_tab_chat, R.layout.chat_room_message_tab),
    LECTURE(1, LectureTabFragment.class, R.string.chat_room_tab_lecture, R.layout.chat_room_lecture_tab),
    LIVE_INTRODUCTION(2, LiveIntroductionTabFragment.class, R.string.chat_room_tab_introduction, R.layout.chat_room_introduction_tab),
    RANKING_LIST(3, RankingListTabFragment.class, R.string.chat_room_tab_ranking, R.layout.chat_room_ranking_tab);

    public final int tabIndex;

    public final Class<? extends ChatRoomTabFragment> clazz;

    /**
     * The tab title.
     */
    public final int resId;

    /**
     * The page's layout.
     */
    public final int layoutId;

    ChatRoomTab(int tabIndex, Class<? extends ChatRoomTabFragment> clazz, int resId, int layoutId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
        this.layoutId = layoutId;
    }

    /**
     * Null for an index no tab has.
     */
    public static ChatRoomTab fromTabIndex(int tabIndex) {
        for (ChatRoomTab tab : values()) {
            if (tab.tabIndex == tabIndex) {
                return tab;
            }
        }
        return null;
    }
}
