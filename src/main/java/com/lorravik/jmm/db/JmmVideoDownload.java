/*
 * Holds one video item: ids, title, cover, video and content URLs, date, class name, gold count,
 * charge, must-listen marker, local path and a downloaded flag. Every value except the id and the
 * flag is a String, including count-like ones such as gold_count, so any arithmetic needs a
 * conversion first. A full thirteen-argument constructor and a no-argument one are provided, with
 * a getter and setter per field. No getter supplies a default, so unlike in the audio class,
 * getClazz_name can return null.
 */
package com.lorravik.jmm.db;

/**
 * 可下载 或者 已下载的视频
 */
public class JmmVideoDownload {

    /**
     * A boxed Long, left null by the no-argument constructor.
     */
    private Long id;
    private String video_id;
    private String title;
    private String cover_url;
    private String video_url;
    private String create_date;
    private String clazz_name;
    private String gold_count;
    private String content_url;
    private String charge;
    private String must_listen;
    private String path;
    private boolean isDownload;

    /**
     * Takes arguments in declaration order, which differs from the order the accessors are written
     * in; eleven String parameters run consecutively, so a misplaced argument still compiles.
     */
    public JmmVideoDownload(Long id, String video_id, String title, String cover_url, String video_url, String create_date, String clazz_name, String gold_count, String content_url, String charge, String must_listen, String path, boolean isDownload) {
        this.id = id;
        this.video_id = video_id;
        this.title = title;
        this.cover_url = cover_url;
        this.video_url = video_url;
        this.create_date = create_date;
        this.clazz_name = clazz_name;
        this.gold_count = gold_count;
        this.content_url = content_url;
        this.charge = charge;
        this.must_listen = must_listen;
        this.path = path;
        this.isDownload = isDownload;
    }

    public JmmVideoDownload() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getCover_url() {
        return cover_url;
    }


    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    /**
     * Named getIsDownload, with no isDownload() variant as in the audio class.
     */
    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getClazz_name() {
        // Returns null when unset, so callers moving from the audio class must add their own null
        // check.
        return clazz_name;
    }

    public void setClazz_name(String clazz_name) {
        this.clazz_name = clazz_name;
    }

    public String getGold_count() {
        return gold_count;
    }

    public void setGold_count(String gold_count) {
        this.gold_count = gold_count;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getMust_listen() {
        return must_listen;
    }

    public void setMust_listen(String must_listen) {
        this.must_listen = must_listen;
    }
}
