/*
 * Data holders for a response whose result.integralRechargeApply gives remitAccount, remitRule and
 * remitUserName, fewer fields than IntegralExamineDetail's bean of the same name.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class IntegralRechargeMsg {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private IntegralRechargeApplyBean integralRechargeApply;

        @Data
        public static class IntegralRechargeApplyBean {
            private String remitAccount;
            private String remitRule;
            private String remitUserName;
        }
    }
}
