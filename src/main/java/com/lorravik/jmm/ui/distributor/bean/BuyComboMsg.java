/*
 * Data holders for a response whose result pairs a comboOrder, with remit account, rule, type and
 * user name, and a filialeAccount with its id, user name, shroffNumber and opening bank address.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class BuyComboMsg {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private ComboOrderBean comboOrder;
        private FilialeAccountBean filialeAccount;

        @Data
        public static class ComboOrderBean {
            private String remitAccount;
            private String remitRule;
            /**
             * A String here, while UpgradeDetailInfo holds aur_remit_type as an int.
             */
            private String remitType;
            private String remitUserName;
        }

        @Data
        public static class FilialeAccountBean {
            private String filialeAccountId;
            private String openingBankAddress;
            private String shroffNumber;
            private String userName;
        }
    }
}
