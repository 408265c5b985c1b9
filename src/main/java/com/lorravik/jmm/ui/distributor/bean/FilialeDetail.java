/*
 * Data holders for a response whose result.filialeAccount gives userName, shroffNumber and
 * openingBankAddress, the same fields BuyComboMsg's FilialeAccountBean has besides its id.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class FilialeDetail {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private FilialeAccountBean filialeAccount;

        @Data
        public static class FilialeAccountBean {
            private String openingBankAddress;
            private String shroffNumber;
            private String userName;
        }
    }
}
