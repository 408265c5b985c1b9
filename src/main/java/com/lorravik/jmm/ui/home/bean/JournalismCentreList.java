/*
 * The answer to a news-centre list request: code and msg, plus a result that lists entries. Each
 * entry has a cover picture, a creation date, an id, a title, a type, a video path and a writer
 * name.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class JournalismCentreList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<JournalismCentreListBean> journalismCentreList;

        @Data
        public static class JournalismCentreListBean {
            private String cover_pic;
            private String create_date;
            private String jc_id;
            private String title;
            /**
             * Kept as a string, so any comparison against it must use string values.
             */
            private String type;
            private String video_path;
            private String writer_name;
        }
    }
}
