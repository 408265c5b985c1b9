/*
 * Holds one user's bank card record: card and bank ids, holder name, card number, an id and
 * display name for each of province, city and area, and the opening bank name. Lombok @Data adds
 * getters, equals, hashCode and toString. @NoArgsConstructor lets the object start empty and be
 * filled through setters. The hand-written setters use Lombok's names, so Lombok generates no
 * setters of its own for these fields.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
public class UserBankInfo {

	/**
	 * The long ids hold 0 until set, and the String fields hold null.
	 */
	private long adBankCardId;
	private long userId;
	private String adHoldName;
	private long adBankId;
	private String adBankName;
	private String adBankCardNumber;
	private String adProvinceId;
	private String adProvinceName;
	private String adCityId;
	private String adCityName;
	private String adAreaId;
	private String adAreaName;
	private String adOpeningBankName;

	public void setAdAreaId(String adAreaId) {
		this.adAreaId = adAreaId;
	}

	public void setAdAreaName(String adAreaName) {
		this.adAreaName = adAreaName;
	}

	public void setAdBankCardId(long adBankCardId) {
		this.adBankCardId = adBankCardId;
	}

	public void setAdBankCardNumber(String adBankCardNumber) {
		this.adBankCardNumber = adBankCardNumber;
	}

	public void setAdBankId(long adBankId) {
		this.adBankId = adBankId;
	}

	public void setAdBankName(String adBankName) {
		this.adBankName = adBankName;
	}

	public void setAdCityId(String adCityId) {
		this.adCityId = adCityId;
	}

	public void setAdCityName(String adCityName) {
		this.adCityName = adCityName;
	}

	public void setAdHoldName(String adHoldName) {
		this.adHoldName = adHoldName;
	}

	public void setAdOpeningBankName(String adOpeningBankName) {
		this.adOpeningBankName = adOpeningBankName;
	}

	public void setAdProvinceId(String adProvinceId) {
		this.adProvinceId = adProvinceId;
	}

	public void setAdProvinceName(String adProvinceName) {
		this.adProvinceName = adProvinceName;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
