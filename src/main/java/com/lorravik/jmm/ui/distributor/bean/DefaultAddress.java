/*
 * Data holders for a response whose result.address is one address record: id, recipient name and
 * phone, street and detail address, and province, city and area as id and name pairs.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class DefaultAddress {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private AddressBean address;

        @Data
        public static class AddressBean {
            private String addrId;
            private String address;
            private String areaId;
            private String areaName;
            private String cityId;
            private String cityName;
            private String name;
            private String phone;
            private String provinceId;
            private String provinceName;
            /**
             * streetName has no matching id field, unlike the three region levels.
             */
            private String streetName;
        }
    }
}
