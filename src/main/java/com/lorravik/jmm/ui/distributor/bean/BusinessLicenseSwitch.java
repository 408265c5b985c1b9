/*
 * Holds only result.businessLicenseSwitch, a String; unlike most of its siblings it has no code or
 * msg.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class BusinessLicenseSwitch {
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String businessLicenseSwitch;
    }
}
