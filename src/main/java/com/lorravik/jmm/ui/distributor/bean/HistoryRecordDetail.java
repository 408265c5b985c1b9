/*
 * Data holders for a response whose result.historyRecordDetail is one record with title,
 * titleType, content, paragraph, price, email and createDate, all Strings.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class HistoryRecordDetail {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private HistoryRecordDetailBean historyRecordDetail;

        @Data
        public static class HistoryRecordDetailBean {
            private String content;
            private String createDate;
            private String email;
            private String paragraph;
            private String price;
            private String title;
            private String titleType;
        }
    }
}
