/*
 * Models a response whose result carries a list of lock detail entries. Each entry holds a
 * subordinate user name, a creation date, a type and the superior's remaining locked integral, all
 * as strings. Entry getters map null to "", while the response, result and list getters return
 * values unchanged. All setters return void.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

public class LockDetailList {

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<LockDetailListBean> lockDetailList;

        /**
         * Returns null when no list was set, unlike the list getters in the detail-list and
         * supplement-price beans, so iterating it requires a null check.
         */
        public List<LockDetailListBean> getLockDetailList() {
            return lockDetailList;
        }

        public void setLockDetailList(List<LockDetailListBean> lockDetailList) {
            this.lockDetailList = lockDetailList;
        }

        /**
         * Each getter returns "" for a null field, so a display built from an entry never shows
         * the text "null".
         */
        public static class LockDetailListBean {

            private String subordinateUserName;
            private String createDate;
            private String type;
            private String superiorLockResidueIntegral;

            public String getSubordinateUserName() {
                return subordinateUserName == null ? "" : subordinateUserName;
            }

            public void setSubordinateUserName(String subordinateUserName) {
                this.subordinateUserName = subordinateUserName;
            }

            public String getCreateDate() {
                return createDate == null ? "" : createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * The remaining locked integral is kept as text and read as "" when absent, so numeric
             * use must handle the empty string.
             */
            public String getSuperiorLockResidueIntegral() {
                return superiorLockResidueIntegral == null ? "" : superiorLockResidueIntegral;
            }

            public void setSuperiorLockResidueIntegral(String superiorLockResidueIntegral) {
                this.superiorLockResidueIntegral = superiorLockResidueIntegral;
            }
        }
    }
}
