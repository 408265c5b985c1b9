/*
 * Lombok data holder for a date string, a performance number and a ChanPinPinLieInfo list.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

import lombok.Data;

@Data
public class PartnerDetailInfo {

    private String dateTime;
    private double allerformance;
    private List<ChanPinPinLieInfo> productCategoryDistribution;

}
