/*
 * Holds a business licence submission and its result as plain strings. Lombok @Data supplies the
 * getters not written by hand, plus equals, hashCode and toString. No constructor is declared, so
 * the object starts empty and is filled through setters.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ZhiZhaoCallbackInfo {
	private String blIndividualIndustryName;// 经营范围
	private String blCreditCode;// 信用代码
	private String blLegalPersonName;// 法人名称
	private String blLegalPersonIdNumber;// 法人身份证号
	private String blLicenseOriginal;// 营业执照原件
	private String blLicenseTranscript;// 营业执照抄本
	private String blPowerOfAttorney;// 授权委托书
	/**
	 * The status is a String, so code that checks it must compare text rather than numbers.
	 */
	private String blStatus;// 审核状态
	private String blErrorCause;// 失败原因

	/**
	 * Returns the stored value unchanged, so it can be null, unlike the ViewPagerBean getters that
	 * replace null with an empty string.
	 */
	public String getBlIndividualIndustryName() {
		return blIndividualIndustryName;
	}

	public void setBlCreditCode(String blCreditCode) {
		this.blCreditCode = blCreditCode;
	}

	public void setBlErrorCause(String blErrorCause) {
		this.blErrorCause = blErrorCause;
	}

	public void setBlIndividualIndustryName(String blIndividualIndustryName) {
		this.blIndividualIndustryName = blIndividualIndustryName;
	}

	public void setBlLegalPersonIdNumber(String blLegalPersonIdNumber) {
		this.blLegalPersonIdNumber = blLegalPersonIdNumber;
	}

	public void setBlLegalPersonName(String blLegalPersonName) {
		this.blLegalPersonName = blLegalPersonName;
	}

	public void setBlLicenseOriginal(String blLicenseOriginal) {
		this.blLicenseOriginal = blLicenseOriginal;
	}

	public void setBlLicenseTranscript(String blLicenseTranscript) {
		this.blLicenseTranscript = blLicenseTranscript;
	}

	public void setBlPowerOfAttorney(String blPowerOfAttorney) {
		this.blPowerOfAttorney = blPowerOfAttorney;
	}

	public void setBlStatus(String blStatus) {
		this.blStatus = blStatus;
	}
}
