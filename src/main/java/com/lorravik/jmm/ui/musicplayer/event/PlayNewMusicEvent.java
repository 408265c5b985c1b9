/*
 * Carries a song list and a start index to PlaybackService, which copies the list into its own and
 * clamps the index.
 */
package com.lorravik.jmm.ui.musicplayer.event;

import com.lorravik.jmm.ui.musicplayer.model.Song;

import java.util.List;

/**
 * Asks PlaybackService to play songList from songIndex.
 */
public class PlayNewMusicEvent {

    private final List<Song> songList;
    /**
     * Clamped by the service to the list, e.g. 5 with three songs plays index 2 and -1 plays index
     * 0.
     */
    private final int songIndex;
    private String playListName;

    public PlayNewMusicEvent(List<Song> songList, int songIndex) {
        this.songList = songList;
        this.songIndex = songIndex;
    }

    public List<Song> getSongList() {
        return songList;
    }

    public int getSongIndex() {
        return songIndex;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }
}
