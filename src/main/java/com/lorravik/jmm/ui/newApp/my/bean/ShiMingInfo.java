/*
 * Lombok bean holding only strings: a name, an ID number, province, city and area codes with names
 * for the ID card and for the residence, a residence address, and three ID card image fields.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;

@Data
public class ShiMingInfo {

    private String adDealerName;
    private String adDealerIdNumber;
    private String adDealerIdCardProvinceCode;
    private String adDealerIdCardProvinceName;
    private String adDealerIdCardCityCode;
    private String adDealerIdCardCityName;
    private String adDealerIdCardAreaCode;
    private String adDealerIdCardAreaName;
    private String adResidentProvinceCode;
    private String adResidentProvinceName;
    private String adResidentCityCode;
    private String adResidentCityName;
    private String adResidentAreaCode;
    private String adResidentAreaName;
    private String adResidentAddress;
    private String adIdCardFront;
    private String adIdCardReverse;
    private String adIdCardHold;
}
