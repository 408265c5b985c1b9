/*
 * Holds a user's id, name, mobile, picture path and several int and long status flags. Lombok's
 * @Data supplies setters, equals, hashCode, toString and the getters not written here. The three
 * getters written by hand replace the generated ones and read null as an empty string.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;

@Data
public class NewModelUserInfo {

    /**
     * The numeric fields default to 0 when unset, so 0 also stands for missing.
     */
    private long userId;
    private String userName;
    private String userMobile;
    private int userSecondPhaseRole;
    private String userHeadPic;
    private int userBan;
    private int userDealerApplyStatus;              //用户为门店入驻申请状态
    private int userBusinessLicenseAuditStatus;     //用户营业执照审核状态
    private int userRealAuthStatus;                 //用户实名认证（法人）审核状态
    private int userCertificationStatus;            //用户云账户认证（法人）审核状态
    private int userType;
    private long userPostponeNumber;                //可延期记录数
    private int userIsApplyNetworkDealer;           //是否申请网络渠道商

    public String getUserName() {
        return (userName == null ? "" : userName);
    }

    public String getUserMobile() {
        return (userMobile == null ? "" : userMobile);
    }

    public String getUserHeadPic() {
        return (userHeadPic == null ? "" : userHeadPic);
    }
}
