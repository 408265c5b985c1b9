/*
 * Data holders for a response whose result.integralRechargeApply holds one recharge application:
 * number, status, date, amount, remark, and the remit account, type, user name and voucher.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class IntegralExamineDetail {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private IntegralRechargeApplyBean integralRechargeApply;

        @Data
        public static class IntegralRechargeApplyBean {
            private String applyNumber;
            private String applyStatus;
            private String createDate;
            private String rechargeMoney;
            private String remark;
            private String remitAccount;
            private String remitType;
            private String remitUserName;
            /**
             * Held as a String, like the picture fields in the other beans here.
             */
            private String remitVoucher;
        }
    }
}
