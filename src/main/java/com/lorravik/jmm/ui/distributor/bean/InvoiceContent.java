/*
 * Data holders for a response whose result.invoice gives countPrice, invoiceContent, buyerName and
 * buyerTaxNum, all Strings.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class InvoiceContent {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private InvoiceBean invoice;

        @Data
        public static class InvoiceBean {
            private String countPrice;
            private String invoiceContent;
            private String buyerName;
            private String buyerTaxNum;
        }
    }
}
