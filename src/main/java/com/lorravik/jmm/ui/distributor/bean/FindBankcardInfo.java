/*
 * Data holders for a response whose result.bankCard describes one bank card: number, holder name,
 * bank id and name, opening bank name, and the opening region as province, city and area id and
 * name pairs.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class FindBankcardInfo {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private BankCardBean bankCard;

        @Data
        public static class BankCardBean {
            private String areaId;
            private String areaName;
            private String bankCardNumber;
            /**
             * bankId and bankName share names and String type with BankList's BankListBean fields.
             */
            private String bankId;
            private String bankName;
            private String cityId;
            private String cityName;
            private String holdName;
            private String openingBankName;
            private String provinceId;
            private String provinceName;
        }
    }
}
