package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

/**
 * 审核记录 和 升级状态
 */
@Data
public class MyAuditAndUpgradeRecord {

    /**
     * code : 0
     * msg : success
     * result : {"upgradeRecord":1,"myAudit":1}
     */
    private String code;
    private String msg;
    private ResultBean result;
    /**
     * Both values are plain ints; a field missing from the response stays at 0, not null.
     */
    @Data
    public static class ResultBean {
        /**
         * upgradeRecord : 1
         * myAudit : 1
         */
        private int upgradeRecord;
        private int myAudit;
    }
}
