/*
 * Holds a response with a code, a message and a nested result describing account and remittance
 * details. Lombok @Data generates the accessors, while the innermost account class writes its own
 * getters so that each returns an empty string instead of null.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 代理信息
 */
@Data
public class UserReciveInfo {

    private String code;
    private String msg;
    private ResultBean result;

    @NoArgsConstructor
    @Data
    public static class ResultBean {

        private FilialeAccountBean filialeAccount;
        private String remitRule;
        private int grading;
        private int isFirst;
        private String moneyMakerName;
        private String accountNumber;
        private double needGuaranteeMoney;

        /**
         * Lombok keeps the four hand-written getters below and generates only the setters. Because
         * of chain = true, those setters return this, so calls can be chained.
         */
        @Data
        @Accessors(chain = true)
        @NoArgsConstructor
        public static class FilialeAccountBean {

            private String openingBankAddress;
            private String userName;
            private String shroffNumber;
            private String filialeAccountId;

            public String getOpeningBankAddress() {
                return openingBankAddress==null? "":openingBankAddress;
            }

            public String getUserName() {
                return userName==null? "":userName;
            }

            public String getShroffNumber() {
                return shroffNumber==null? "":shroffNumber;
            }

            public String getFilialeAccountId() {
                return filialeAccountId==null? "":filialeAccountId;
            }
        }
    }
}
