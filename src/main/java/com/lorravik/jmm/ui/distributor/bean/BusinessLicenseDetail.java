/*
 * Data holders for a response whose result.businessLicenseDetail carries the license picture, both
 * ID card sides, other material, individualIndustryName, and the review status with its
 * errorCause.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class BusinessLicenseDetail {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private BusinessLicenseDetailBean businessLicenseDetail;

        @Data
        public static class BusinessLicenseDetailBean {
            private String errorCause;
            private String identityCardFront;
            private String identityCardReverse;
            private String individualIndustryName;
            private String licensePic;
            private String otherMaterial;
            /**
             * Held as a String, not a number.
             */
            private String status;
        }
    }
}
