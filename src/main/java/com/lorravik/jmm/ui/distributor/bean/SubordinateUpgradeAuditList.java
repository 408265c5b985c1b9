/*
 * Nested Lombok holder for an upgrade record row with createDate, status, levelName, name and
 * refuseReason, all Strings.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class SubordinateUpgradeAuditList {

    @Data
    public static class ResultBean {

        @Data
        public static class DealerUpgradeRecordListBean {
            private String createDate;
            private String status;
            private String levelName;
            private String name;
            private String refuseReason;
        }
    }
}
