/*
 * Models a server reply as a status envelope whose result holds one record pairing two users, a
 * superior and a recommender, each with an id, name, mobile and accredit number. The outer code
 * and msg carry the status, and result wraps the record. The record's getters turn null into an
 * empty string, and its setters return the record for chaining. Every level implements
 * Serializable, so a whole reply can be stored in a Bundle or Intent extra as one object graph.
 */
package com.lorravik.jmm.ui.home.bean;

import java.io.Serializable;

/**
 * Replies of this same envelope shape elsewhere in this document count as successful only when
 * code equals the string "0"; on any other code, msg is what gets shown to the user.
 */
public class SuperiorAndRecommendMsg implements Serializable {


    /**
     * code : 0
     * msg : success
     */

    private String code;
    private String msg;
    /**
     * Stays null until set, and getResult does not default it, so a reply with no result yields
     * null here rather than an empty ResultBean.
     */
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

    /**
     * Holds exactly one nested record, not a list, under the name superiorAndRecommendMsg.
     */
    public static class ResultBean implements Serializable {

        private SuperiorAndRecommendMsgBean superiorAndRecommendMsg;

        public SuperiorAndRecommendMsgBean getSuperiorAndRecommendMsg() {
            return superiorAndRecommendMsg;
        }

        public void setSuperiorAndRecommendMsg(SuperiorAndRecommendMsgBean superiorAndRecommendMsg) {
            this.superiorAndRecommendMsg = superiorAndRecommendMsg;
        }

        /**
         * The fields come in two parallel groups of four: one group for the superior user and one
         * for the recommending user.
         */
        public static class SuperiorAndRecommendMsgBean implements Serializable {
            private String recommendUserId;
            private String recommendUserMobile;
            private String recommendUserName;
            private String superiorUserMobile;
            private String superiorUserName;
            private String superiorUserId;
            private String recommendUserAccreditNumber;
            private String superiorUserAccreditNumber;

            /**
             * Each getter in this record returns "" when its field is null, so an absent value
             * such as superiorUserId can be bound to a text view without a null check; callers
             * therefore cannot tell an empty string from a missing field.
             */
            public String getSuperiorUserId() {
                return superiorUserId == null ? "" : superiorUserId;
            }

            /**
             * Each setter returns this, so several fields can be filled in one chained expression,
             * e.g. new
             * SuperiorAndRecommendMsgBean().setSuperiorUserId(id).setSuperiorUserName(name).
             */
            public SuperiorAndRecommendMsgBean setSuperiorUserId(String superiorUserId) {
                this.superiorUserId = superiorUserId;
                return this;
            }

            public String getSuperiorUserName() {
                return superiorUserName == null ? "" : superiorUserName;
            }

            public SuperiorAndRecommendMsgBean setSuperiorUserName(String superiorUserName) {
                this.superiorUserName = superiorUserName;
                return this;
            }

            public String getSuperiorUserAccreditNumber() {
                return superiorUserAccreditNumber == null ? "" : superiorUserAccreditNumber;
            }

            public SuperiorAndRecommendMsgBean setSuperiorUserAccreditNumber(String superiorUserAccreditNumber) {
                this.superiorUserAccreditNumber = superiorUserAccreditNumber;
                return this;
            }

            public String getSuperiorUserMobile() {
                return superiorUserMobile == null ? "" : superiorUserMobile;
            }

            public SuperiorAndRecommendMsgBean setSuperiorUserMobile(String superiorUserMobile) {
                this.superiorUserMobile = superiorUserMobile;
                return this;
            }

            public String getRecommendUserId() {
                return recommendUserId == null ? "" : recommendUserId;
            }

            public SuperiorAndRecommendMsgBean setRecommendUserId(String recommendUserId) {
                this.recommendUserId = recommendUserId;
                return this;
            }

            public String getRecommendUserName() {
                return recommendUserName == null ? "" : recommendUserName;
            }

            public SuperiorAndRecommendMsgBean setRecommendUserName(String recommendUserName) {
                this.recommendUserName = recommendUserName;
                return this;
            }

            public String getRecommendUserAccreditNumber() {
                return recommendUserAccreditNumber == null ? "" : recommendUserAccreditNumber;
            }

            public SuperiorAndRecommendMsgBean setRecommendUserAccreditNumber(String recommendUserAccreditNumber) {
                this.recommendUserAccreditNumber = recommendUserAccreditNumber;
                return this;
            }

            public String getRecommendUserMobile() {
                return recommendUserMobile == null ? "" : recommendUserMobile;
            }

            public SuperiorAndRecommendMsgBean setRecommendUserMobile(String recommendUserMobile) {
                this.recommendUserMobile = recommendUserMobile;
                return this;
            }
        }
    }
}
