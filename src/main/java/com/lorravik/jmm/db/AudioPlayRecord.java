/*
 * Plain holder for one played-audio record: a row id plus audio and user ids. It has a full
 * constructor, an empty one, and a getter and setter per field.
 */
package com.lorravik.jmm.db;

/**
 * 音频播放记录：某用户播放过的音频 id，列表据此把音频标成已播放
 */
public class AudioPlayRecord {
    private Long id;
    private String audio_id;
    private String user_id;

    public AudioPlayRecord(Long id, String audio_id, String user_id) {
        this.id = id;
        this.audio_id = audio_id;
        this.user_id = user_id;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public AudioPlayRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAudio_id() {
        return this.audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
