/*
 * Data holders for a response whose result.notOpenInvoiceList holds orders with pgo id, order
 * serial number, total price and creation date.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class NotOpenInvoiceList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<NotOpenInvoiceListBean> notOpenInvoiceList;

        @Data
        public static class NotOpenInvoiceListBean {
            /**
             * An int rather than a boolean; it reads as 0 when absent.
             */
            private int isSelected;
            private String pgo_create_date;
            private String pgo_id;
            private String pgo_order_count_price;
            private String pgo_order_sn;
        }
    }
}
