package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class JpushRecordList {

    @Data
    public static class ResultBean {

        @Data
        public static class JpushRecordListBean {
            private String content;
            private String create_date;
            private String jpush_type;
            private String title;
        }
    }
}
