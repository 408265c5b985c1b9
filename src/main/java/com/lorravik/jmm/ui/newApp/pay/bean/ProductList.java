/*
 * Builds one order line for sending; it has no getters, so its fields are read only when the
 * object is serialized.
 */
package com.lorravik.jmm.ui.newApp.pay.bean;

/**
 * One order line as sent, serialized with Gson, in the productList parameter of commit_order.
 */
public class ProductList {

    private String productId;
    private int productNumber;
    private String commodityWarehouseId;
    private String activityProductType;

    public ProductList(String productId, int productNumber, String commodityWarehouseId) {
        this.productId = productId;
        this.productNumber = productNumber;
        this.commodityWarehouseId = commodityWarehouseId;
    }

    /**
     * Chains to the three-argument constructor, then adds the activity product type; the shorter
     * constructor leaves that field null.
     */
    public ProductList(String productId, int productNumber, String commodityWarehouseId, String activityProductType) {
        this(productId, productNumber, commodityWarehouseId);
        this.activityProductType = activityProductType;
    }
}
