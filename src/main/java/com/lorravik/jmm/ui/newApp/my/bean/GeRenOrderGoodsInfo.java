/*
 * Describes one goods line: a parameter text, an int quantity, a double price, a title and a
 * product URL, each with a plain getter and setter that pass the value through unchanged.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;

@Data
public class GeRenOrderGoodsInfo {

    private String codCommodityParameterContent;
    /**
     * codNumber is a primitive int and codPrice a primitive double, so unset values read as 0 and
     * 0.0 rather than null.
     */
    private int codNumber;
    private double codPrice;
    private String codTitle;
    private String productUrl;

    public void setCodCommodityParameterContent(String codCommodityParameterContent) {
        this.codCommodityParameterContent = codCommodityParameterContent;
    }

    public void setCodNumber(int codNumber) {
        this.codNumber = codNumber;
    }

    public void setCodPrice(double codPrice) {
        this.codPrice = codPrice;
    }

    public void setCodTitle(String codTitle) {
        this.codTitle = codTitle;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getCodCommodityParameterContent() {
        return codCommodityParameterContent;
    }

    public int getCodNumber() {
        return codNumber;
    }

    public double getCodPrice() {
        return codPrice;
    }

    public String getCodTitle() {
        return codTitle;
    }

    public String getProductUrl() {
        return productUrl;
    }
}
