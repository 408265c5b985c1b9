/*
 * Holds one audio item with its ids, title, date, source URL, class name, local path and a
 * downloaded flag. The flag has two accessor pairs, isDownload/setDownload and
 * getIsDownload/setIsDownload, that read and write the same field, so either can be used. Only
 * getClazz_name replaces null with ""; the other getters return fields as stored.
 */
package com.lorravik.jmm.db;

/**
 * 可下载 或者 已下载的音频
 */
public class JmmAudioDownload {
    private Long id;
    private String audio_id;
    private String title;
    private String create_date;
    private String audio_url;
    private String must_listen;
    private String clazz_name;
    private String path;
    private boolean isDownload;

    /**
     * Assigns all nine fields in the order given; seven String parameters sit in a row, so order
     * mistakes are not caught by the compiler.
     */
    public JmmAudioDownload(Long id, String audio_id, String title, String create_date, String audio_url, String must_listen, String clazz_name, String path, boolean isDownload) {
        this.id = id;
        this.audio_id = audio_id;
        this.title = title;
        this.create_date = create_date;
        this.audio_url = audio_url;
        this.must_listen = must_listen;
        this.clazz_name = clazz_name;
        this.path = path;
        this.isDownload = isDownload;
    }

    public JmmAudioDownload() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getAudio_id() {
        return audio_id;
    }


    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getCreate_date() {
        return create_date;
    }


    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }


    public String getClazz_name() {
        // Returns "" instead of null so callers can use the class name in text or comparisons
        // without a null check.
        return clazz_name==null?"":clazz_name;
    }


    public void setClazz_name(String clazz_name) {
        this.clazz_name = clazz_name;
    }


    public boolean isDownload() {
        return isDownload;
    }


    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getMust_listen() {
        return must_listen;
    }

    public void setMust_listen(String must_listen) {
        this.must_listen = must_listen;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Same field as isDownload(); a change through either setter is seen by both getters.
     */
    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }


}
