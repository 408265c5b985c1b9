/*
 * One goods item. @SerializedName maps the commodityId, commodityUrl and commodityTitle keys onto
 * differently named fields, and the other fields are matched by their own names.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Data
public class NGoodsInfo {
    @SerializedName("commodityId")
    private Long goodsId;
    @SerializedName("commodityUrl")
    private String goodsPic;
    @SerializedName("commodityTitle")
    private String goodsName;
    private double pocpMinPrice;
    private double pocpMaxPirce;
    private int drawableResourceId;
    private boolean isLastItem;
}
