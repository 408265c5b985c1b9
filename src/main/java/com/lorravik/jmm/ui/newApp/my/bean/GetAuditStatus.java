package com.lorravik.jmm.ui.newApp.my.bean;

/**
 * Audit status of the user's special-invoice qualification.
 */
public class GetAuditStatus {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * "1", "2" or "3" for the three examine states; anything else means none.
         */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
