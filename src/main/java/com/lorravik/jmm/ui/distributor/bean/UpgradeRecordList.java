/*
 * Models a response of code, msg and result, where ResultBean wraps a list of
 * DealerUpgradeRecordListBean rows. All accessors are written by hand with void setters and no
 * chaining. Every row field is a String, including ids, dates and status, unlike UpgradeRecordInfo
 * where these are int or long. The outer getters return stored values as they are, so result and
 * its list may be null, while each row getter maps null to "" before returning.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

public class UpgradeRecordList {

    /**
     * These outer fields have plain accessors with no null mapping.
     */
    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null when no result was set, so check it before calling getDealerUpgradeRecordList.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<DealerUpgradeRecordListBean> dealerUpgradeRecordList;

        /**
         * There is no null-to-empty mapping here: an unset list comes back as null rather than as
         * an empty list.
         */
        public List<DealerUpgradeRecordListBean> getDealerUpgradeRecordList() {
            return dealerUpgradeRecordList;
        }

        public void setDealerUpgradeRecordList(List<DealerUpgradeRecordListBean> dealerUpgradeRecordList) {
            this.dealerUpgradeRecordList = dealerUpgradeRecordList;
        }

        /**
         * One upgrade record row. A row built with only setStatus("2") still returns "" from
         * getLevelName and every other getter whose field is unset.
         */
        public static class DealerUpgradeRecordListBean {

            private String dealerUpgradeRecordId;
            private String create_date;
            private String levelName;
            private String status;
            private String refuse_reason;
            private String auditUserName;
            private String applyType;
            private String auditUserId;

            /** 汇款类型 */
            private String remit_type;

            /**
             * Returns "" instead of null, so the value can be compared or shown without a null
             * check, and each getter in this class follows the same rule.
             */
            public String getRemit_type() {
                return remit_type == null ? "" : remit_type;
            }

            public void setRemit_type(String remit_type) {
                this.remit_type = remit_type;
            }

            public String getDealerUpgradeRecordId() {
                return dealerUpgradeRecordId == null ? "" : dealerUpgradeRecordId;
            }

            public void setDealerUpgradeRecordId(String dealerUpgradeRecordId) {
                this.dealerUpgradeRecordId = dealerUpgradeRecordId;
            }

            public String getCreate_date() {
                return create_date == null ? "" : create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getLevelName() {
                return levelName == null ? "" : levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getStatus() {
                return status == null ? "" : status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRefuse_reason() {
                return refuse_reason == null ? "" : refuse_reason;
            }

            public void setRefuse_reason(String refuse_reason) {
                this.refuse_reason = refuse_reason;
            }

            public String getAuditUserName() {
                return auditUserName == null ? "" : auditUserName;
            }

            public void setAuditUserName(String auditUserName) {
                this.auditUserName = auditUserName;
            }

            public String getApplyType() {
                return applyType == null ? "" : applyType;
            }

            public void setApplyType(String applyType) {
                this.applyType = applyType;
            }

            public String getAuditUserId() {
                return auditUserId == null ? "" : auditUserId;
            }

            public void setAuditUserId(String auditUserId) {
                this.auditUserId = auditUserId;
            }
        }
    }
}
