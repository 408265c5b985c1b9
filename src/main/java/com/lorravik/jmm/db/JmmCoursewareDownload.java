/*
 * Holds one courseware item: ids, name, date, source URL, type, local path and a downloaded flag.
 * A full constructor and a no-argument one are provided, with a getter and setter for each field.
 * Unlike the audio class, no getter substitutes a default, so unset Strings come back as null and
 * the flag as false.
 */
package com.lorravik.jmm.db;

/**
 * 可下载 或者 已下载的课件
 */
public class JmmCoursewareDownload {
    /**
     * Boxed Long, so it is null after the no-argument constructor.
     */
    private Long id;
    private String courseware_id;
    private String courseware_name;
    private String create_date;
    private String courseware_url;
    private String type;
    private String path;
    private boolean isDownload;

    /**
     * Takes the fields in declaration order; six String parameters run together between the Long
     * id and the boolean flag, so swapped arguments still compile.
     */
    public JmmCoursewareDownload(Long id, String courseware_id, String courseware_name, String create_date, String courseware_url, String type, String path, boolean isDownload) {
        this.id = id;
        this.courseware_id = courseware_id;
        this.courseware_name = courseware_name;
        this.create_date = create_date;
        this.courseware_url = courseware_url;
        this.type = type;
        this.path = path;
        this.isDownload = isDownload;
    }

    public JmmCoursewareDownload() {
    }


    public Long getId() {
        return this.id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public String getCourseware_id() {
        return courseware_id;
    }


    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }


    public String getCourseware_name() {
        return courseware_name;
    }


    public void setCourseware_name(String courseware_name) {
        this.courseware_name = courseware_name;
    }

    public String getCreate_date() {
        return create_date;
    }


    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }


    public String getCourseware_url() {
        return courseware_url;
    }


    public void setCourseware_url(String courseware_url) {
        this.courseware_url = courseware_url;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    /**
     * The only accessor pair for the flag here, named getIsDownload rather than isDownload.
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


}
