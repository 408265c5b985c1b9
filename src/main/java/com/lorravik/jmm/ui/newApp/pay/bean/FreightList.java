/*
 * Holds one product line: the product id, a quantity and an optional activity product type; null
 * strings read back as "".
 */
package com.lorravik.jmm.ui.newApp.pay.bean;

public class FreightList {

    /**
     * productId : 50880ad467fa409193-228602
     * productNumber : 1
     */

    private String productId;
    private int productNumber;
    private String activityProductType;

    /**
     * Full form. The two-argument constructor below leaves activityProductType null, which its
     * getter reports as "".
     */
    public FreightList(String productId, int productNumber, String activityProductType) {
        this.productId = productId;
        this.productNumber = productNumber;
        this.activityProductType = activityProductType;
    }

    public String getActivityProductType() {
        return activityProductType == null ? "" : activityProductType;
    }

    public void setActivityProductType(String activityProductType) {
        this.activityProductType = activityProductType;
    }

    public FreightList(String productId, int productNumber) {
        this.productId = productId;
        this.productNumber = productNumber;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    /**
     * The id and quantity setters return this so calls can be chained; setActivityProductType
     * returns nothing.
     */
    public FreightList setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public FreightList setProductNumber(int productNumber) {
        this.productNumber = productNumber;
        return this;
    }
}
