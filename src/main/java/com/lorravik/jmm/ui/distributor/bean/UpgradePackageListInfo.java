/*
 * Holds a code and msg alongside a result whose ResultBean carries the comboList of
 * UpgradePackageBean entries, with Lombok @Data supplying the accessors.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class UpgradePackageListInfo {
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
    private ResultBean result;

    @Data
    public static class ResultBean {
        /**
         * comboList
         */
        private List<UpgradePackageBean> comboList;
    }
}
