/*
 * Data holders for a response whose result gives isFirst, source and a list of entries.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class IntegralRechargeGrading {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        /**
         * Each entry holds only its integral value, as a String.
         */
        private List<IntegralRechargeApplyListBean> integralRechargeApplyList;
        private String isFirst;
        private String source;

        @Data
        public static class IntegralRechargeApplyListBean {
            private String integral;
        }
    }
}
