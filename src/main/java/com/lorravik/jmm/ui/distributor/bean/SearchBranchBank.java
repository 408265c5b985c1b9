/*
 * Data holders for a response whose result.branchList holds entries with one branchname String
 * each.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class SearchBranchBank {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<BranchListBean> branchList;

        @Data
        public static class BranchListBean {
            private String branchname;
        }
    }
}
