package com.lorravik.jmm.ui.musicplayer.model;

import com.lorravik.jmm.db.JmmAudioDownload;
import com.lorravik.jmm.ui.school.bean.AudioInfo;

/**
 * One track of the player's list. Built from an online audio (AudioInfo) or from a downloaded one
 * (JmmAudioDownload); the service plays the local file when there is one, otherwise the URL.
 */
public class Song {

    private String audio_id;
    private String title;
    private String audio_url;
    /**
     * Local file of a downloaded track, null for an online one.
     */
    private String path;
    private String create_date;
    private String must_listen;
    private String clazz_name;
    /**
     * 0 means the track may not be downloaded.
     */
    private int download;
    /**
     * Milliseconds; 0 until the service has prepared the track.
     */
    private int duration;

    public Song(AudioInfo info) {
        this.audio_id = info.getAudioId() + "";
        this.title = info.getTitle();
        this.audio_url = info.getResourcePath();
        this.create_date = info.getCreateTime() + "";
        this.must_listen = info.getMustListen() + "";
        this.clazz_name = info.getTypeName();
        this.download = info.getDownload();
    }

    /**
     * A downloaded track is already on the device, so it is marked as not downloadable.
     */
    public Song(JmmAudioDownload download) {
        this.audio_id = download.getAudio_id();
        this.title = download.getTitle();
        this.audio_url = download.getAudio_url();
        this.path = download.getPath();
        this.create_date = download.getCreate_date();
        this.must_listen = download.getMust_listen();
        this.clazz_name = download.getClazz_name();
        this.download = 0;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getPath() {
        return path;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getMust_listen() {
        return must_listen;
    }

    public String getClazz_name() {
        return clazz_name;
    }

    public int getDownload() {
        return download;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
