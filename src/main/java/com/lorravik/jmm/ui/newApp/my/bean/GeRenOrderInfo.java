/*
 * Groups one order's creation date string, double price, int count and its list of
 * GeRenOrderGoodsInfo lines; the accessors pass values through untouched and @Data adds equals,
 * hashCode and toString.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

import lombok.Data;

@Data
public class GeRenOrderInfo {

    private String coCreateDate;
    private double coPrice;
    private int coNumber;
    /**
     * getOrderDetails returns null while unset, so callers must check before iterating. A set list
     * is returned by reference, so edits to it change this object.
     */
    private List<GeRenOrderGoodsInfo> orderDetails;

    public void setCoCreateDate(String coCreateDate) {
        this.coCreateDate = coCreateDate;
    }

    public void setCoNumber(int coNumber) {
        this.coNumber = coNumber;
    }

    public void setCoPrice(double coPrice) {
        this.coPrice = coPrice;
    }

    public void setOrderDetails(List<GeRenOrderGoodsInfo> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getCoCreateDate() {
        return coCreateDate;
    }

    public double getCoPrice() {
        return coPrice;
    }

    public int getCoNumber() {
        return coNumber;
    }

    public List<GeRenOrderGoodsInfo> getOrderDetails() {
        return orderDetails;
    }
}
