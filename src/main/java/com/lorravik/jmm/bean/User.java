/*
 * Holds a response with a code, a message and a nested result that carries a user profile, a type
 * string and a second profile of the AnchorBean shape. All three classes are Serializable and use
 * Lombok @Data, which generates accessors, equals, hashCode and toString for any field that has no
 * hand-written method. Lombok skips generating a method only when one with that name already
 * exists, so the explicit methods in UserBean replace the generated ones. Most of those
 * hand-written getters turn a null string into a default, so callers can read the profile without
 * null checks.
 */
package com.lorravik.jmm.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The Lombok getters for code, msg and result return the raw field, so each can be null when the
 * value was never set.
 */
@Data
public class User implements Serializable {
    private String code;
    private String msg;
    /**
     * Null until it is set, so callers must check it before reaching user or liveBroadcastLecturer
     * through it.
     */
    private User.ResultBean result;

    @Data
    public static class ResultBean implements Serializable{
        private User.ResultBean.UserBean user;
        /**
         * This type is separate from the one in UserBean. It has no hand-written getter, so unlike
         * that one it can come back null.
         */
        private String type;
        /**
         * Holds a second profile in AnchorBean form. Its vcloudAccid and vcloudToken are separate
         * fields from those in UserBean, and nothing here keeps the two in step.
         */
        private AnchorBean liveBroadcastLecturer;

        /**
         * Every String getter in UserBean except getRegion returns a default in place of null, so
         * an unset field reads the same as an empty one. Lombok's equals, hashCode and toString
         * call the getters by default, so null and "" also compare equal here.
         */
        @Data
        public static class UserBean implements Serializable{
            private String mobile;
            private String headPic;
            private String accreditNumber;
            private String name;
            private String type;
            private String userId;
            private String isBindBankCard;
            private String grading;
            private String certificationStatus;
            private String levelName;
            private String balance;
            private String vcloudAccid;
            private String vcloudToken;
            private String opp_switch;
            private String pk_switch;
            private String brandMarketCentreName;
            private String filialeName;
            private String source;
            private String isInitialize;
            private String needSignContract;

            private String signTitle;
            private String signContent;
            private String sureSupperStatus;

            private String secondPhaseRole;
            /**
             * A primitive int, so it reads 0 when never set and cannot signal absence the way the
             * String fields can.
             */
            private int isInitializeMobile;

            private String region;

            private String ban;
            private String secondBan;


            public String getSecondBan() {
                return secondBan == null ? "" : secondBan;
            }

            public void setSecondBan(String secondBan) {
                this.secondBan = secondBan;
            }

            public String getSureSupperStatus() {
                return sureSupperStatus == null ? "" : sureSupperStatus;
            }

            /**
             * Unlike most setters here, this returns the bean so calls can be chained, as in
             * bean.setSureSupperStatus(s).setBan(b). Because the name is already taken, Lombok
             * generates no void version of it.
             */
            public UserBean setSureSupperStatus(String sureSupperStatus) {
                this.sureSupperStatus = sureSupperStatus;
                return this;
            }

            public String getBan() {
                return ban == null ? "" : ban;
            }

            /**
             * Returns the bean for chaining, like setSureSupperStatus. Lombok therefore adds no
             * separate void setter for ban.
             */
            public UserBean setBan(String ban) {
                this.ban = ban;
                return this;
            }


            public String getNeedSignContract() {
                return needSignContract == null ? "" : needSignContract;
            }

            public void setNeedSignContract(String needSignContract) {
                this.needSignContract = needSignContract;
            }

            public String getSignTitle() {
                return signTitle == null ? "" : signTitle;
            }

            public void setSignTitle(String signTitle) {
                this.signTitle = signTitle;
            }

            public String getSignContent() {
                return signContent == null ? "" : signContent;
            }

            public void setSignContent(String signContent) {
                this.signContent = signContent;
            }

            public String getMobile() {
                return mobile == null ? "" : mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHeadPic() {
                return headPic == null ? "" : headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getAccreditNumber() {
                return accreditNumber == null ? "" : accreditNumber;

            }

            public void setAccreditNumber(String accreditNumber) {
                this.accreditNumber = accreditNumber;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUserId() {
                return userId == null ? "" : userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getIsBindBankCard() {
                return isBindBankCard == null ? "" : isBindBankCard;
            }

            public void setIsBindBankCard(String isBindBankCard) {
                this.isBindBankCard = isBindBankCard;
            }

            public String getGrading() {
                return grading == null ? "" : grading;
            }

            public void setGrading(String grading) {
                this.grading = grading;
            }

            public String getCertificationStatus() {
                return certificationStatus == null ? "" : certificationStatus;
            }

            public void setCertificationStatus(String certificationStatus) {
                this.certificationStatus = certificationStatus;
            }

            public String getLevelName() {
                return levelName == null ? "" : levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getBalance() {
                // Defaults to "0" rather than "". An unset balance parsed as a number, for example
                // with new BigDecimal(getBalance()), then yields 0 instead of the
                // NumberFormatException that "" would raise.
                return balance == null ? "0" : balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }


            public String getVcloudAccid() {
                return vcloudAccid == null ? "" : vcloudAccid;
            }

            public void setVcloudAccid(String vcloudAccid) {
                this.vcloudAccid = vcloudAccid;
            }

            public String getVcloudToken() {
                return vcloudToken == null ? "" : vcloudToken;
            }

            public void setVcloudToken(String vcloudToken) {
                this.vcloudToken = vcloudToken;
            }

            public String getOpp_switch() {
                return opp_switch == null ? "" : opp_switch;
            }

            public void setOpp_switch(String opp_switch) {
                this.opp_switch = opp_switch;
            }

            public String getPk_switch() {
                return pk_switch == null ? "" : pk_switch;
            }

            public void setPk_switch(String pk_switch) {
                this.pk_switch = pk_switch;
            }

            public String getBrandMarketCentreName() {
                return brandMarketCentreName == null ? "" : brandMarketCentreName;
            }

            public void setBrandMarketCentreName(String brandMarketCentreName) {
                this.brandMarketCentreName = brandMarketCentreName;
            }

            public String getFilialeName() {
                return filialeName == null ? "" : filialeName;
            }

            public void setFilialeName(String filialeName) {
                this.filialeName = filialeName;
            }

            public String getSource() {
                return source == null ? "" : source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getIsInitialize() {
                return isInitialize == null ? "" : isInitialize;
            }

            public void setIsInitialize(String isInitialize) {
                this.isInitialize = isInitialize;
            }

            public String getSecondPhaseRole() {
                return secondPhaseRole == null ? "" : secondPhaseRole;
            }

            public void setSecondPhaseRole(String secondPhaseRole) {
                this.secondPhaseRole = secondPhaseRole;
            }

            public int getIsInitializeMobile() {
                return isInitializeMobile;
            }

            public void setIsInitializeMobile(int isInitializeMobile) {
                this.isInitializeMobile = isInitializeMobile;
            }

            /**
             * The only String getter in UserBean without a null default, so it returns null when
             * region was never set.
             */
            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }
        }

        /**
         * Lombok provides every accessor in this class. Its strings therefore come back null when
         * unset, and liveBroadcastLecturerId reads 0.
         */
        @Data
        public static class AnchorBean implements Serializable{
            private String liveBroadcastLecturerName;//直播讲师名称
            private int liveBroadcastLecturerId;//直播讲师id
            private String liveBroadcastLecturerHeadPic;//直播讲师头像
            private String liveBroadcastLecturerIntroduction;//直播讲师简介
            private String vcloudAccid;
            private String vcloudToken;
        }
    }
}
