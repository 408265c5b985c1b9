/*
 * Wraps one AccountIncomeInfo; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;
import lombok.Getter;

/**
 * Accountincome
 * 收益明细
 */
@Data
public class GsonAccountIncomeInfo {

    @Getter
    private AccountIncomeInfo account;
}
