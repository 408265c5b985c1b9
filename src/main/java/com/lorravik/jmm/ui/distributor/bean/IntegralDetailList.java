/*
 * Data holders for a response whose result.integralDetailList holds rows with createDate,
 * serviceId, showMoney, status and type.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class IntegralDetailList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<IntegralDetailListBean> integralDetailList;

        @Data
        public static class IntegralDetailListBean {
            private String createDate;
            private String serviceId;
            /**
             * The amount is kept as a String, so parse it before any arithmetic.
             */
            private String showMoney;
            private String status;
            private String type;
        }
    }
}
