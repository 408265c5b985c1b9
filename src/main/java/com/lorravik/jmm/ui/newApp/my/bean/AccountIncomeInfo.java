/*
 * Gson-mapped holder for a list of account period records plus two last-month totals, with Lombok
 * @Data generating its accessors, equals, hashCode and toString.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class AccountIncomeInfo {

    private List<AccountMoneyInfo> accountList;
    // 上个月的个人业绩
    @SerializedName("count_myself_performance")
    private double lastGeRenYeji;
    // 上个月的市场个数
    @SerializedName("count_standard_performance_bazaar_number")
    private double lastShiChangGeShu;


}
