/*
 * Holds the result of a dealer application as plain text fields: one group of ad-prefixed fields
 * for a person's identity, addresses, ID photos, bank account and review outcome, and one group of
 * bl-prefixed fields for business-licence details with their own review outcome. Each field has a
 * hand-written getter that turns null into "" and a setter that returns the same instance, so
 * calls can be chained. Lombok's @Data skips getters and setters that already exist but still
 * supplies equals, hashCode, toString and a no-argument constructor. Those generated methods call
 * the getters by default, so a null field and an empty field compare equal and print the same.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 经销商入驻申请信息返回信息
 *
 */
@Data
@Accessors(chain = true)
public class ApplyDealerResultInfo {

    //个人经销商
    private String adDealerName;//真实姓名
    /**
     * Kept as text rather than a number, so leading zeros and any non-digit characters in the ID
     * number survive unchanged.
     */
    private String adDealerIdNumber;//身份证号码
    /**
     * Each code field has a matching name field, and the two are set separately. Nothing here
     * checks that a code and its name agree, and changing one does not update the other.
     */
    private String adDealerIdCardProvinceCode;//身份证户籍地址省份编码
    private String adDealerIdCardProvinceName;//身份证户籍地址省份名称
    private String adDealerIdCardCityCode;//身份证户籍地址城市编码
    private String adDealerIdCardCityName;//身份证户籍地址城市名称
    private String adDealerIdCardAreaCode;//身份证户籍地址地区编码
    private String adDealerIdCardAreaName;//身份证户籍地址地区名称
    /**
     * The residence address is a separate group from the ID-card address above. Filling one group
     * never copies values into the other.
     */
    private String adResidentProvinceCode;//居住地址所在省份编码
    private String adResidentProvinceName;//居住地址所在省份名称
    private String adResidentCityCode;//居住地址所在城市编码
    private String adResidentCityName;//居住地址所在城市名称
    private String adResidentAreaCode;//居住地址所在地区编码
    private String adResidentAreaName;//居住地址所在地区名称
    private String adResidentAddress;//居住详细地址
    /**
     * Photo fields hold a String, not image data. A getter result of "" means no value was
     * recorded.
     */
    private String adIdCardFront;//	身份证正面照
    private String adIdCardReverse;//	身份证反面照
    private String adIdCardHold;//手持身份证照片
    private String adHoldName;//持卡人姓名
    /**
     * The bank id and bank name are independent fields, so a caller that changes the bank must set
     * both.
     */
    private String adBankId;//开户行Id
    private String adBankName;//开户行名称
    private String adBankCardNumber;//银行卡号
    /**
     * These three branch-location ids pair with the name fields declared near the end of the class
     * (adProvinceName, adCityName, adAreaName), not with the resident or ID-card fields above.
     */
    private String adProvinceId;//开户支行行省id
    private String adCityId;//开户支行城市id
    private String adAreaId;//开户支行地区id
    private String adOpeningBankName;//开户支行
    /**
     * The status is held as raw text. An unset status reads as "", the same as a status sent as an
     * empty string, so callers cannot tell the two cases apart through the getter.
     */
    private String adDealerApplyStatus;//申请状态
    /**
     * This reason pairs with adDealerApplyStatus only. The licence group keeps its own reason in
     * blErrorCause.
     */
    private String adErrorCause;//拒绝原因

    //企业营业执照相关信息
    private String blIndividualIndustryName;//个体户行业名称
    /**
     * The credit code is kept as text, so letters and leading zeros are preserved.
     */
    private String blCreditCode;//统一社会信用代码
    private String blLegalPersonName;//企业法人姓名

    /**
     * This second ID number belongs to the licence's legal person. It is stored apart from
     * adDealerIdNumber, and the two are never compared here.
     */
    private String blLegalPersonIdNumber;//企业法人身份证号码
    /**
     * Like the ID photos, the licence images and the authorisation document are plain Strings.
     */
    private String blLicenseOriginal;//营业执照原件
    private String blLicenseTranscript;//营业执照抄件
    private String blPowerOfAttorney;//法人代表授权书
    /**
     * The licence review has its own status, separate from adDealerApplyStatus, so the two can
     * hold different values at the same time.
     */
    private String blStatus;//申请状态
    private String blErrorCause; //拒绝原因

    /**
     * These names complete the id-and-name pairs begun by adProvinceId, adCityId and adAreaId.
     */
    private String adProvinceName;//开户支行所在省份
    private String adCityName;//开户支行所在城市
    private String adAreaName;//开户支行城市地

    /**
     * Every getter follows this pattern: a null field reads as "", so callers never receive null.
     * For example, a new instance returns "" here until a name is set. Because this method is
     * hand-written, Lombok does not generate its own getter.
     */
    public String getAdDealerName() {
        return adDealerName == null ? "" : adDealerName;
    }

    /**
     * Every setter stores the argument exactly as given, null included, and returns this. For
     * example, new ApplyDealerResultInfo().setAdDealerName("A").setAdDealerIdNumber("1") yields
     * one instance with both fields set. Setting null is allowed, and the getter then reports "".
     */
    public ApplyDealerResultInfo setAdDealerName(String adDealerName) {
        this.adDealerName = adDealerName;
        return this;
    }

    public String getAdDealerIdNumber() {
        return adDealerIdNumber == null ? "" : adDealerIdNumber;
    }

    public ApplyDealerResultInfo setAdDealerIdNumber(String adDealerIdNumber) {
        this.adDealerIdNumber = adDealerIdNumber;
        return this;
    }

    public String getAdDealerIdCardProvinceCode() {
        return adDealerIdCardProvinceCode == null ? "" : adDealerIdCardProvinceCode;
    }

    public ApplyDealerResultInfo setAdDealerIdCardProvinceCode(String adDealerIdCardProvinceCode) {
        this.adDealerIdCardProvinceCode = adDealerIdCardProvinceCode;
        return this;
    }

    public String getAdDealerIdCardProvinceName() {
        return adDealerIdCardProvinceName == null ? "" : adDealerIdCardProvinceName;
    }

    public ApplyDealerResultInfo setAdDealerIdCardProvinceName(String adDealerIdCardProvinceName) {
        this.adDealerIdCardProvinceName = adDealerIdCardProvinceName;
        return this;
    }

    public String getAdDealerIdCardCityCode() {
        return adDealerIdCardCityCode == null ? "" : adDealerIdCardCityCode;
    }

    public ApplyDealerResultInfo setAdDealerIdCardCityCode(String adDealerIdCardCityCode) {
        this.adDealerIdCardCityCode = adDealerIdCardCityCode;
        return this;
    }

    public String getAdDealerIdCardCityName() {
        return adDealerIdCardCityName == null ? "" : adDealerIdCardCityName;
    }

    public ApplyDealerResultInfo setAdDealerIdCardCityName(String adDealerIdCardCityName) {
        this.adDealerIdCardCityName = adDealerIdCardCityName;
        return this;
    }

    public String getAdDealerIdCardAreaCode() {
        return adDealerIdCardAreaCode == null ? "" : adDealerIdCardAreaCode;
    }

    public ApplyDealerResultInfo setAdDealerIdCardAreaCode(String adDealerIdCardAreaCode) {
        this.adDealerIdCardAreaCode = adDealerIdCardAreaCode;
        return this;
    }

    public String getAdDealerIdCardAreaName() {
        return adDealerIdCardAreaName == null ? "" : adDealerIdCardAreaName;
    }

    public ApplyDealerResultInfo setAdDealerIdCardAreaName(String adDealerIdCardAreaName) {
        this.adDealerIdCardAreaName = adDealerIdCardAreaName;
        return this;
    }

    public String getAdResidentProvinceCode() {
        return adResidentProvinceCode == null ? "" : adResidentProvinceCode;
    }

    public ApplyDealerResultInfo setAdResidentProvinceCode(String adResidentProvinceCode) {
        this.adResidentProvinceCode = adResidentProvinceCode;
        return this;
    }

    public String getAdResidentProvinceName() {
        return adResidentProvinceName == null ? "" : adResidentProvinceName;
    }

    public ApplyDealerResultInfo setAdResidentProvinceName(String adResidentProvinceName) {
        this.adResidentProvinceName = adResidentProvinceName;
        return this;
    }

    public String getAdResidentCityCode() {
        return adResidentCityCode == null ? "" : adResidentCityCode;
    }

    public ApplyDealerResultInfo setAdResidentCityCode(String adResidentCityCode) {
        this.adResidentCityCode = adResidentCityCode;
        return this;
    }

    public String getAdResidentCityName() {
        return adResidentCityName == null ? "" : adResidentCityName;
    }

    public ApplyDealerResultInfo setAdResidentCityName(String adResidentCityName) {
        this.adResidentCityName = adResidentCityName;
        return this;
    }

    public String getAdResidentAreaCode() {
        return adResidentAreaCode == null ? "" : adResidentAreaCode;
    }

    public ApplyDealerResultInfo setAdResidentAreaCode(String adResidentAreaCode) {
        this.adResidentAreaCode = adResidentAreaCode;
        return this;
    }

    public String getAdResidentAreaName() {
        return adResidentAreaName == null ? "" : adResidentAreaName;
    }

    public ApplyDealerResultInfo setAdResidentAreaName(String adResidentAreaName) {
        this.adResidentAreaName = adResidentAreaName;
        return this;
    }

    public String getAdResidentAddress() {
        return adResidentAddress == null ? "" : adResidentAddress;
    }

    public ApplyDealerResultInfo setAdResidentAddress(String adResidentAddress) {
        this.adResidentAddress = adResidentAddress;
        return this;
    }

    public String getAdIdCardFront() {
        return adIdCardFront == null ? "" : adIdCardFront;
    }

    public ApplyDealerResultInfo setAdIdCardFront(String adIdCardFront) {
        this.adIdCardFront = adIdCardFront;
        return this;
    }

    public String getAdIdCardReverse() {
        return adIdCardReverse == null ? "" : adIdCardReverse;
    }

    public ApplyDealerResultInfo setAdIdCardReverse(String adIdCardReverse) {
        this.adIdCardReverse = adIdCardReverse;
        return this;
    }

    public String getAdIdCardHold() {
        return adIdCardHold == null ? "" : adIdCardHold;
    }

    public ApplyDealerResultInfo setAdIdCardHold(String adIdCardHold) {
        this.adIdCardHold = adIdCardHold;
        return this;
    }

    public String getAdHoldName() {
        return adHoldName == null ? "" : adHoldName;
    }

    public ApplyDealerResultInfo setAdHoldName(String adHoldName) {
        this.adHoldName = adHoldName;
        return this;
    }

    /**
     * A missing bank id reads as "", so a caller that needs an id must test for an empty string,
     * not for null.
     */
    public String getAdBankId() {
        return adBankId == null ? "" : adBankId;
    }

    public ApplyDealerResultInfo setAdBankId(String adBankId) {
        this.adBankId = adBankId;
        return this;
    }

    public String getAdBankName() {
        return adBankName == null ? "" : adBankName;
    }

    public ApplyDealerResultInfo setAdBankName(String adBankName) {
        this.adBankName = adBankName;
        return this;
    }

    /**
     * The card number is returned as stored, with no masking or formatting.
     */
    public String getAdBankCardNumber() {
        return adBankCardNumber == null ? "" : adBankCardNumber;
    }

    public ApplyDealerResultInfo setAdBankCardNumber(String adBankCardNumber) {
        this.adBankCardNumber = adBankCardNumber;
        return this;
    }

    public String getAdProvinceId() {
        return adProvinceId == null ? "" : adProvinceId;
    }

    public ApplyDealerResultInfo setAdProvinceId(String adProvinceId) {
        this.adProvinceId = adProvinceId;
        return this;
    }

    public String getAdCityId() {
        return adCityId == null ? "" : adCityId;
    }

    public ApplyDealerResultInfo setAdCityId(String adCityId) {
        this.adCityId = adCityId;
        return this;
    }

    public String getAdAreaId() {
        return adAreaId == null ? "" : adAreaId;
    }

    public ApplyDealerResultInfo setAdAreaId(String adAreaId) {
        this.adAreaId = adAreaId;
        return this;
    }

    public String getAdOpeningBankName() {
        return adOpeningBankName == null ? "" : adOpeningBankName;
    }

    public ApplyDealerResultInfo setAdOpeningBankName(String adOpeningBankName) {
        this.adOpeningBankName = adOpeningBankName;
        return this;
    }

    /**
     * Any check against a status must compare Strings. With no status set, this returns "", which
     * matches no non-empty status value.
     */
    public String getAdDealerApplyStatus() {
        return adDealerApplyStatus == null ? "" : adDealerApplyStatus;
    }

    public ApplyDealerResultInfo setAdDealerApplyStatus(String adDealerApplyStatus) {
        this.adDealerApplyStatus = adDealerApplyStatus;
        return this;
    }

    /**
     * Returns "" when no reason was given, which is also the result for an application that was
     * never rejected.
     */
    public String getAdErrorCause() {
        return adErrorCause == null ? "" : adErrorCause;
    }

    public ApplyDealerResultInfo setAdErrorCause(String adErrorCause) {
        this.adErrorCause = adErrorCause;
        return this;
    }

    public String getBlIndividualIndustryName() {
        return blIndividualIndustryName == null ? "" : blIndividualIndustryName;
    }

    public ApplyDealerResultInfo setBlIndividualIndustryName(String blIndividualIndustryName) {
        this.blIndividualIndustryName = blIndividualIndustryName;
        return this;
    }

    public String getBlCreditCode() {
        return blCreditCode == null ? "" : blCreditCode;
    }

    public ApplyDealerResultInfo setBlCreditCode(String blCreditCode) {
        this.blCreditCode = blCreditCode;
        return this;
    }

    public String getBlLegalPersonName() {
        return blLegalPersonName == null ? "" : blLegalPersonName;
    }

    public ApplyDealerResultInfo setBlLegalPersonName(String blLegalPersonName) {
        this.blLegalPersonName = blLegalPersonName;
        return this;
    }

    public String getBlLegalPersonIdNumber() {
        return blLegalPersonIdNumber == null ? "" : blLegalPersonIdNumber;
    }

    public ApplyDealerResultInfo setBlLegalPersonIdNumber(String blLegalPersonIdNumber) {
        this.blLegalPersonIdNumber = blLegalPersonIdNumber;
        return this;
    }

    public String getBlLicenseOriginal() {
        return blLicenseOriginal == null ? "" : blLicenseOriginal;
    }

    public ApplyDealerResultInfo setBlLicenseOriginal(String blLicenseOriginal) {
        this.blLicenseOriginal = blLicenseOriginal;
        return this;
    }

    public String getBlLicenseTranscript() {
        return blLicenseTranscript == null ? "" : blLicenseTranscript;
    }

    public ApplyDealerResultInfo setBlLicenseTranscript(String blLicenseTranscript) {
        this.blLicenseTranscript = blLicenseTranscript;
        return this;
    }

    public String getBlPowerOfAttorney() {
        return blPowerOfAttorney == null ? "" : blPowerOfAttorney;
    }

    public ApplyDealerResultInfo setBlPowerOfAttorney(String blPowerOfAttorney) {
        this.blPowerOfAttorney = blPowerOfAttorney;
        return this;
    }

    /**
     * The licence status is read on its own. Nothing here combines it with adDealerApplyStatus.
     */
    public String getBlStatus() {
        return blStatus == null ? "" : blStatus;
    }

    public ApplyDealerResultInfo setBlStatus(String blStatus) {
        this.blStatus = blStatus;
        return this;
    }

    /**
     * Follows the same null-to-"" rule as adErrorCause, so an empty result does not show whether
     * the licence review was rejected.
     */
    public String getBlErrorCause() {
        return blErrorCause == null ? "" : blErrorCause;
    }

    public ApplyDealerResultInfo setBlErrorCause(String blErrorCause) {
        this.blErrorCause = blErrorCause;
        return this;
    }

    public String getAdProvinceName() {
        return adProvinceName == null ? "" : adProvinceName;
    }

    /**
     * Setting only the name leaves adProvinceId unchanged, and the reverse is also true. Keep the
     * pair in step when updating either one.
     */
    public ApplyDealerResultInfo setAdProvinceName(String adProvinceName) {
        this.adProvinceName = adProvinceName;
        return this;
    }

    public String getAdCityName() {
        return adCityName == null ? "" : adCityName;
    }

    public ApplyDealerResultInfo setAdCityName(String adCityName) {
        this.adCityName = adCityName;
        return this;
    }

    public String getAdAreaName() {
        return adAreaName == null ? "" : adAreaName;
    }

    /**
     * The last setter still returns this, so a chain may end on any setter and still yield the
     * same object.
     */
    public ApplyDealerResultInfo setAdAreaName(String adAreaName) {
        this.adAreaName = adAreaName;
        return this;
    }

}
