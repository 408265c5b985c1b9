/*
 * Data holders for a response whose result.historyRecordList holds rows with ei_id, creation date,
 * price, type and pay status.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class HistoryRecord {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<HistoryRecordListBean> historyRecordList;

        @Data
        public static class HistoryRecordListBean {
            private String ei_create_date;
            private String ei_id;
            /**
             * Status, price and type are held as Strings, not numbers.
             */
            private String ei_pay_status;
            private String ei_price;
            private String ei_type;
        }
    }
}
