/*
 * Data holders for a response listing banks under result.bankList, each as a bankId and bankName
 * pair of Strings.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class BankList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<BankListBean> bankList;

        @Data
        public static class BankListBean {
            private String bankId;
            private String bankName;
        }
    }
}
