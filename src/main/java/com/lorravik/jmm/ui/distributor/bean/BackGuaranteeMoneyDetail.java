/*
 * Data holders for a response whose result wraps one guaranteeMoneyDetail record: audit date,
 * backUserName, bank card and bank, opening bank with its province, city and area names, and
 * operationMoney.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class BackGuaranteeMoneyDetail {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private GuaranteeMoneyDetailBean guaranteeMoneyDetail;

        @Data
        public static class GuaranteeMoneyDetailBean {
            private String auditDate;
            private String backUserName;
            private String bankCardNumber;
            private String bankName;
            private String openAccountAreaName;
            private String openAccountCityName;
            private String openAccountProvinceName;
            private String openingBank;
            /**
             * Kept as a String, so any arithmetic needs an explicit parse first.
             */
            private String operationMoney;
        }
    }
}
