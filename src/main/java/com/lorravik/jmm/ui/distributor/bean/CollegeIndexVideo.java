/*
 * Data holders for a response whose result.videoList holds video rows with id, title, class name,
 * cover URL, creation date, charge, gold_count, must_listen and viewing_times.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class CollegeIndexVideo {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<VideoListBean> videoList;

        @Data
        public static class VideoListBean {
            private String charge;
            private String clazz_name;
            private String cover_url;
            private String create_date;
            private String gold_count;
            /**
             * must_listen and viewing_times are Strings, so flags and counts come as text.
             */
            private String must_listen;
            private String title;
            private String video_id;
            private String viewing_times;
        }
    }
}
