/*
 * Data holders for a response whose result.integralRechargeApplyList holds recharge applications
 * with id, applicant name and level, amount, status and date.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class IntegralRechargeApply {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<IntegralRechargeApplyListBean> integralRechargeApplyList;

        /**
         * Same simple name as the nested class in IntegralRechargeGrading, but a separate type
         * with different fields.
         */
        @Data
        public static class IntegralRechargeApplyListBean {
            private String applyStatus;
            private String createDate;
            private String integralRechargeApplyId;
            private String levelName;
            private String name;
            private String rechargeMoney;
        }
    }
}
