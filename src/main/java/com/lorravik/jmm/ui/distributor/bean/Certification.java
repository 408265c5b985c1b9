/*
 * Data holders for a response whose result.certification is one certification record: real name,
 * ID number, three ID card pictures, mobile and recommender mobile, level, accreditNumber, address
 * and a region.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class Certification {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private CertificationBean certification;

        @Data
        public static class CertificationBean {
            private String accreditNumber;
            private String address;
            /**
             * Each region level (province, city, area) arrives as an id field and a name field,
             * both Strings.
             */
            private String areaId;
            private String areaName;
            /**
             * Held as a String rather than a number.
             */
            private String certificationStatus;
            private String cityId;
            private String cityName;
            private String createDate;
            private String idCardFront;
            private String idCardHold;
            private String idCardReverse;
            private String idNumber;
            private String levelName;
            private String mobile;
            private String provinceId;
            private String provinceName;
            private String realName;
            private String recommendUserMobile;
        }
    }
}
