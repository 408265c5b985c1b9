/*
 * Wraps a list of ChanPinPinLieInfo, which may be null; Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

import lombok.Data;
import lombok.Getter;

/**
 * 产品品类分布
 */
@Data
public class GsonChanPinPinLieInfo {


    @Getter
    private List<ChanPinPinLieInfo> productCategoryDistribution;

}
