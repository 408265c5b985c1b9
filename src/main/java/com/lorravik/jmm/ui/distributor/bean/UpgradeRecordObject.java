/*
 * Wraps code, msg and a ResultInfo whose upgradeRecordList holds UpgradeRecordInfo entries. @Data
 * generates plain accessors, so these getters may return null.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class UpgradeRecordObject {
    /**
     * code
     */
    private String code;
    /**
     * msg
     */
    private String msg;
    /**
     * result
     */
    private ResultInfo result;

    @Data
    public static class ResultInfo {
        /**
         * upgradeRecordList
         */
        private List<UpgradeRecordInfo> upgradeRecordList;
    }
}
