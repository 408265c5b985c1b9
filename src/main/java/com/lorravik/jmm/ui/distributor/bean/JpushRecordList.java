/*
 * Data holders for a response whose result.jpush_record_list holds records with title, content,
 * create_date and jpush_type.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class JpushRecordList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        /**
         * This snake_case name gives Lombok accessors getJpush_record_list and
         * setJpush_record_list.
         */
        private List<JpushRecordListBean> jpush_record_list;

        @Data
        public static class JpushRecordListBean {
            private String content;
            private String create_date;
            private String jpush_type;
            private String title;
        }
    }
}
