/*
 * Holds one order line item and is the element type of the orderDetails list in
 * OrderStatusList.ResultBean.OrderListBean. Ids, prices and statuses are strings whose getters
 * return "" in place of null. codNumber is an int that reads 0 when unset. All setters but
 * setSeckillPrice return this for chaining. Unlike OrdeDetailsListBean, it has no codId or
 * codStatus field.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

public class OrderDetailsBean {



    /**
     * codTitle : 商品名字
     * codCommodityParameterContent : 商品规格
     * codPrice : 9.90
     * codNumber : 1
     * productId : 商品ID
     * commodityWarehouseId : 1962
     */



    private String codTitle;
    private String codCommodityParameterContent;
    private String productUrl;
    /**
     * Holds decimal text such as "9.90". An unset price reads as "" through getCodPrice, so a
     * numeric parse of that value must handle the empty case first.
     */
    private String codPrice;
    private int codNumber;
    private String productId;
    /**
     * A numeric-looking id held as a string. Its getter yields "" when the id is absent, so check
     * for that before converting it to a number.
     */
    private String commodityWarehouseId;

    private String commodityId;
    private String activityProductType;
    private String activityPrice;

    private String backStatus;

    private String seckillPrice;

    public String getSeckillPrice() {
        return seckillPrice==null?"":seckillPrice;
    }

    /**
     * Returns void, so it cannot sit inside a setter chain; every other setter in this class
     * returns this.
     */
    public void setSeckillPrice(String seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    /**
     * getBackStatus and the other String getters below share one rule: null becomes "", so an
     * absent value cannot be told apart from an empty one.
     */
    public String getBackStatus() {
        return backStatus==null?"":backStatus;
    }

    public OrderDetailsBean setBackStatus(String backStatus) {
        this.backStatus = backStatus;
        return this;
    }

    public String getActivityProductType() {
        return activityProductType==null?"":activityProductType;
    }

    public OrderDetailsBean setActivityProductType(String activityProductType) {
        this.activityProductType = activityProductType;
        return this;
    }

    public String getActivityPrice() {
        return activityPrice==null?"":activityPrice;
    }

    public OrderDetailsBean setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
        return this;
    }

    public String getCommodityId() {
        return commodityId==null?"":commodityId;
    }

    public OrderDetailsBean setCommodityId(String commodityId) {
        this.commodityId = commodityId;
        return this;
    }

    public String getProductId() {
        return productId==null?"":productId;
    }

    public OrderDetailsBean setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getCommodityWarehouseId() {
        return commodityWarehouseId==null?"":commodityWarehouseId;
    }

    public OrderDetailsBean setCommodityWarehouseId(String commodityWarehouseId) {
        this.commodityWarehouseId = commodityWarehouseId;
        return this;
    }



    /**
     * The field is a primitive int, so an item whose count was never set reads 0 rather than null.
     */
    public int getCodNumber() {
        return codNumber;
    }

    public OrderDetailsBean setCodNumber(int codNumber) {
        this.codNumber = codNumber;
        return this;
    }

    public String getCodCommodityParameterContent() {
        return codCommodityParameterContent==null?"":codCommodityParameterContent;
    }

    public OrderDetailsBean setCodCommodityParameterContent(String codCommodityParameterContent) {
        this.codCommodityParameterContent = codCommodityParameterContent;
        return this;
    }




    public String getProductUrl() {
        return productUrl==null?"":productUrl;
    }

    public OrderDetailsBean setProductUrl(String productUrl) {
        this.productUrl = productUrl;
        return this;
    }

    public String getCodTitle() {
        return codTitle==null?"":codTitle;
    }

    public OrderDetailsBean setCodTitle(String codTitle) {
        this.codTitle = codTitle;
        return this;
    }


    public String getCodPrice() {
        return codPrice==null?"":codPrice;
    }

    public OrderDetailsBean setCodPrice(String codPrice) {
        this.codPrice = codPrice;
        return this;
    }
}
