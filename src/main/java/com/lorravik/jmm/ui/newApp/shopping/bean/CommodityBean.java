/*
 * Holds one commodity entry: warehouse id, product id, price, picture URL, title and specification
 * name, all as strings. Each getter returns "" instead of null, so values can be shown or
 * concatenated without null checks. Each setter returns this, so calls can be chained.
 */
package com.lorravik.jmm.ui.newApp.shopping.bean;

public class CommodityBean {

    /**
     * Every field, the price included, stays a string and is null until set; no parsing or
     * validation happens here.
     */
    private String commodityWarehouseId;
    private String productId;
    private String pocpPrice;
    private String productUrl;
    private String commodityTitle;
    private String productSpecificationParameterName;

    public String getCommodityWarehouseId() {
        return commodityWarehouseId == null ? "" : commodityWarehouseId;
    }

    public CommodityBean setCommodityWarehouseId(String commodityWarehouseId) {
        this.commodityWarehouseId = commodityWarehouseId;
        return this;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    public CommodityBean setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getPocpPrice() {
        return pocpPrice == null ? "" : pocpPrice;
    }

    public CommodityBean setPocpPrice(String pocpPrice) {
        this.pocpPrice = pocpPrice;
        return this;
    }

    public String getProductUrl() {
        return productUrl == null ? "" : productUrl;
    }

    public CommodityBean setProductUrl(String productUrl) {
        this.productUrl = productUrl;
        return this;
    }

    public String getCommodityTitle() {
        return commodityTitle == null ? "" : commodityTitle;
    }

    public CommodityBean setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
        return this;
    }

    /**
     * The accessors spell the name "Patameter" while the field spells it "Parameter", so a search
     * for one spelling misses the other.
     */
    public String getProductSpecificationPatameterName() {
        return productSpecificationParameterName == null ? "" : productSpecificationParameterName;
    }

    public CommodityBean setProductSpecificationPatameterName(String productSpecificationParameterName) {
        this.productSpecificationParameterName = productSpecificationParameterName;
        return this;
    }
}
