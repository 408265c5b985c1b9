/*
 * Data holders for a response whose result.guaranteeMoneyDetailList carries one row per guarantee
 * money entry, with its id, type, amount, creation date and audit status.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class BondDetailBean {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<GuaranteeMoneyDetailListBean> guaranteeMoneyDetailList;

        @Data
        public static class GuaranteeMoneyDetailListBean {
            /**
             * Lombok derives getAuditErrorReson and setAuditErrorReson from this field name as
             * spelled.
             */
            private String auditErrorReson;
            private String auditStatus;
            private String createDate;
            private String guaranteeMoneyDetailId;
            private String operationMoney;
            private String type;
        }
    }
}
