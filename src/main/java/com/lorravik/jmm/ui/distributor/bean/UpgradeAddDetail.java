/*
 * Holds result.upgradeAddDetail with accountMoney, levelName and updateDate; like
 * BusinessLicenseSwitch, it has no code or msg.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class UpgradeAddDetail {
    private ResultBean result;

    @Data
    public static class ResultBean {
        private UpgradeAddDetailBean upgradeAddDetail;

        @Data
        public static class UpgradeAddDetailBean {
            private String accountMoney;
            private String levelName;
            private String updateDate;
        }
    }
}
