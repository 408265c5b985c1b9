/*
 * A Serializable record of one chosen product: id, image, title, spec, pIds, price, a count and a
 * boolean state. The constructor sets every field at once. String getters return "" in place of
 * null, while the int and boolean fields come back as stored. Because it is Serializable, it can
 * go into a Bundle or Intent as a single extra.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.io.Serializable;

public class ConponRemember implements Serializable {
    private int productId;//商品id
    private String productUrl;//商品图片地址
    private String commodityTitle;//商品标题
    private String productSpecificationParameterName; // 商品规格
    private String pIds;
    private int pocpPrice;//门店价格
    private int numder;
    /**
     * Has no access modifier, so classes in the same package can read and write it directly
     * without the setter.
     */
    boolean state;

    /**
     * The argument order differs from the field order: state comes after the price and numder
     * comes last, so callers must follow this order rather than the field list.
     */
    public ConponRemember(int productId, String productUrl, String commodityTitle, String productSpecificationParameterName, String pIds, int pocpPrice, boolean state, int numder) {
        this.productId = productId;
        this.productUrl = productUrl;
        this.commodityTitle = commodityTitle;
        this.productSpecificationParameterName = productSpecificationParameterName;
        this.pIds = pIds;
        this.pocpPrice = pocpPrice;
        this.state = state;
        this.numder = numder;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductUrl() {
        return productUrl == null ? "" : productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getCommodityTitle() {
        return commodityTitle == null ? "" : commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public String getProductSpecificationParameterName() {
        return productSpecificationParameterName == null ? "" : productSpecificationParameterName;
    }

    public void setProductSpecificationParameterName(String productSpecificationParameterName) {
        this.productSpecificationParameterName = productSpecificationParameterName;
    }

    public String getpIds() {
        return pIds == null ? "" : pIds;
    }

    public void setpIds(String pIds) {
        this.pIds = pIds;
    }

    public int getPocpPrice() {
        return pocpPrice;
    }

    public void setPocpPrice(int pocpPrice) {
        this.pocpPrice = pocpPrice;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getNumder() {
        return numder;
    }

    public void setNumder(int numder) {
        this.numder = numder;
    }
}
