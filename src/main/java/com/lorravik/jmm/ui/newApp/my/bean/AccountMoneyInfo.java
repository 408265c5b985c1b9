/*
 * Gson-mapped record of one account period, holding performance figures, income items and an int
 * status for each income item. Each field is filled from the JSON key named in its
 * @SerializedName. Lombok @Data supplies getters, setters, equals, hashCode and toString, and
 * Serializable lets the record be written with Java serialization.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccountMoneyInfo implements Serializable {

    private int user_id;
    @SerializedName("account_myself_performance")
    private double geRenYeiJi;
    @SerializedName("account_team_performance")
    private double tuanDuiYeJi;
    /**
     * Whole-number count held as a long, unlike the double performance fields beside it.
     */
    @SerializedName("account_standard_performance_bazaar_number")
    private long biaoZhunShiChang;
    //日期
    @SerializedName("account_belongs_quarter")
    private String riQi;
    //收入
    @SerializedName("count_price")
    private double shouRu;
    //销售津贴
    @SerializedName("account_myself_market_allowance")
    private double account_myself_market_allowance;
    //市场维护
    @SerializedName("account_bazaar_generalize_price_a")
    private double a;
    @SerializedName("account_bazaar_generalize_price_b")
    private double b;
    @SerializedName("account_bazaar_generalize_price_c")
    private double c;

    //管理奖
    @SerializedName("account_management_price")
    private double guanLiJiang;
    // 加权推广
    @SerializedName("account_company_weighting_generalize")
    private double jiaQuanTuiGuang;
    //市场维护
    @SerializedName("aStatus")
    private int aStatus;
    @SerializedName("bStatus")
    private int bStatus;
    @SerializedName("cStatus")
    private int cStatus;
    //销售津贴
    @SerializedName("myselfMarketAllowanceStatus")
    private int myselfMarketAllowanceStatus;
    //管理奖
    @SerializedName("managementStatus")
    private int managementStatus;
    //加权推广
    @SerializedName("companyWeightingGeneralizeStatus")
    private int companyWeightingGeneralizeStatus;
    //发票
    @SerializedName("invoicePrice")
    private double invoicePrice ;

}
