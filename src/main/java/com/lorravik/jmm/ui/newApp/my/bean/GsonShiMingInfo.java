/*
 * Wraps one ShiMingInfo in the applyDealer field; Lombok generates its getter, setter, equals,
 * hashCode and toString.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * applyDealer
 * 实名认证
 */
@EqualsAndHashCode
@ToString
public class GsonShiMingInfo {

    @Setter
    @Getter
    private ShiMingInfo applyDealer;
}
