/*
 * Wraps a single ApplyDealerResultInfo as businessLicense, and Lombok adds its getter, equals,
 * hashCode and toString.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ZhiZhaoCallback {
	private ApplyDealerResultInfo businessLicense;

	public void setBusinessLicense(ApplyDealerResultInfo businessLicense) {
		this.businessLicense = businessLicense;
	}
}
