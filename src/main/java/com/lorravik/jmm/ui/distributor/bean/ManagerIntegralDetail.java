/*
 * Data holders for a response whose result.backgroundIntegralChange is one change record:
 * changeMoney, type, remark, createDate and auditUserName, all Strings.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class ManagerIntegralDetail {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private BackgroundIntegralChangeBean backgroundIntegralChange;

        @Data
        public static class BackgroundIntegralChangeBean {
            private String auditUserName;
            private String changeMoney;
            private String createDate;
            private String remark;
            private String type;
        }
    }
}
