/*
 * Holds a response with a code, a message and a result that wraps a list of certification entries,
 * using hand-written getters and setters instead of Lombok. The outer getters return stored values
 * as they are, so the result and its list may be null. Each entry's getters turn null into an
 * empty string for callers.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

/**
 * 加盟审核数据
 */
public class leagueAudit {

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

        /**
         * Not initialized, so getCertificationList returns null until setCertificationList is
         * called, and callers must check before iterating.
         */
        private List<CertificationListBean> certificationList;

        public List<CertificationListBean> getCertificationList() {
            return certificationList;
        }

        public void setCertificationList(List<CertificationListBean> certificationList) {
            this.certificationList = certificationList;
        }

        public static class CertificationListBean {

            /**
             * All five fields are strings, so the date is returned as text without parsing.
             */
            private String createDate;
            private String levelName;
            private String realName;
            private String certificationStatus;
            private String cftId;

            /**
             * Null is mapped to an empty string only on read. The setter stores null as given, so
             * the field itself can still be null.
             */
            public String getCftId() {
                return cftId==null? "":cftId;
            }

            public void setCftId(String cftId) {
                this.cftId = cftId;
            }

            public String getLevelName() {
                return levelName==null? "":levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getRealName() {
                return realName==null? "":realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getCertificationStatus() {
                return certificationStatus==null? "":certificationStatus;
            }

            public void setCertificationStatus(String certificationStatus) {
                this.certificationStatus = certificationStatus;
            }

            public String getCreateDate() {
                return createDate==null? "":createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
