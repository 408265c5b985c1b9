/*
 * Data holders for a response whose result.upgradeAuditList holds upgrade applications with id,
 * applicant, requested level, status, date and refusal reason.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class UpgradeAuditInfo {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<UpgradeAuditListBean> upgradeAuditList;

        @Data
        public static class UpgradeAuditListBean {
            private String aur_create_date;
            /**
             * aur_id is a long and aur_status an int, so absent values read as 0.
             */
            private long aur_id;
            private int aur_status;
            private String apply_level_name;
            private String aur_refuse_reason;
            private String u_name;
        }
    }
}
