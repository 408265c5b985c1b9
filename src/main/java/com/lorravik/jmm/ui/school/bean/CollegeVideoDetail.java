/*
 * Holds a single-video detail response: a code, a message and a result that wraps one VideoBean.
 * VideoBean keeps every value as a string, including ids, dates, counts and flags. Each of its
 * getters swaps null for "", except getGold_count, which yields "0". The code, message, result and
 * video getters return their fields as stored, so any of them may be null. All three classes
 * implement Serializable, so the whole response can go through Java serialization.
 */
package com.lorravik.jmm.ui.school.bean;

import java.io.Serializable;

public class CollegeVideoDetail implements Serializable {

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable{

        /**
         * May be null; only the fields inside VideoBean get defaults.
         */
        private VideoBean video;

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        /**
         * Flags such as is_collection, is_charged, must_listen and download are held as text, so
         * callers compare strings. A missing flag reads as "", which is not equal to any non-empty
         * flag value.
         */
        public static class VideoBean implements Serializable{

            private String is_collection;
            private String video_id;
            private String title;
            private String create_date;
            private String must_listen;
            private String charge;
            private String is_charged;
            private String content_url;
            private String video_url;
            private String cover_url;
            private String clazz_name;
            private String download;
            private String video_view_record_id;
            /**
             * Its getter falls back to "0" rather than "", so a missing value still parses as a
             * number.
             */
            private String gold_count;
            private String viewing_times;

            public String getViewing_times() {
                // Unlike getGold_count, a missing count reads as "", and Integer.parseInt("")
                // throws NumberFormatException, so callers must check for empty text before
                // parsing.
                return viewing_times == null ? "" : viewing_times;
            }

            /**
             * Unlike the other setters here, this one returns this, so it can start a chain such
             * as video.setViewing_times("12").setTitle("t").
             */
            public VideoBean setViewing_times(String viewing_times) {
                this.viewing_times = viewing_times;
                return this;
            }

            public String getClazz_name() {
                return clazz_name == null ? "" : clazz_name;
            }

            public void setClazz_name(String clazz_name) {
                this.clazz_name = clazz_name;
            }

            public String getDownload() {
                return download == null ? "" : download;
            }

            public void setDownload(String download) {
                this.download = download;
            }

            public String getVideo_url() {
                return video_url == null ? "" : video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMust_listen() {
                return must_listen == null ? "" : must_listen;
            }

            public void setMust_listen(String must_listen) {
                this.must_listen = must_listen;
            }

            public String getCharge() {
                return charge == null ? "" : charge;
            }

            public void setCharge(String charge) {
                this.charge = charge;
            }

            public String getGold_count() {
                return gold_count == null ? "0" : gold_count;
            }

            public void setGold_count(String gold_count) {
                this.gold_count = gold_count;
            }

            public String getCreate_date() {
                return create_date == null ? "" : create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getCover_url() {
                return cover_url == null ? "" : cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getVideo_id() {
                return video_id == null ? "" : video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getContent_url() {
                return content_url == null ? "" : content_url;
            }

            public void setContent_url(String content_url) {
                this.content_url = content_url;
            }

            public String getIs_collection() {
                return is_collection == null ? "" : is_collection;
            }

            public void setIs_collection(String is_collection) {
                this.is_collection = is_collection;
            }

            public String getIs_charged() {
                return is_charged == null ? "" : is_charged;
            }

            public void setIs_charged(String is_charged) {
                this.is_charged = is_charged;
            }

            public String getVideo_view_record_id() {
                return video_view_record_id == null ? "" : video_view_record_id;
            }

            public void setVideo_view_record_id(String video_view_record_id) {
                this.video_view_record_id = video_view_record_id;
            }
        }
    }
}
