/*
 * Holds one line item of an order, with ids, prices and statuses kept as strings. Every String
 * getter returns "" in place of null, so callers can compare or display values without null
 * checks. codNumber is a primitive int and reads 0 when unset. All setters except setSeckillPrice
 * return this, so several can be chained on one new instance.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

public class OrdeDetailsListBean {

    /**
     * productId : 商品ID
     * codCommodityParameterContent : 商品规格
     * codNumber : 1
     * codPrice : 9.90
     * codTitle : 商品名字
     * commodityWarehouseId : 1962
     * codStatus : 0
     */

    private String codId;
    private String productId;
    private String codCommodityParameterContent;
    private int codNumber;
    /**
     * Holds decimal text such as "9.90", not a number, so callers must parse it. An unset price
     * comes back from the getter as "", which a numeric parse rejects.
     */
    private String codPrice;
    private String codTitle;
    private String productUrl;
    private String commodityWarehouseId;
    private String codStatus;

    private String commodityId;
    private String activityProductType;
    private String activityPrice;

    private String backStatus;

    private String seckillPrice;

    /**
     * Like the other String getters, this turns a null field into "", so callers cannot tell an
     * absent seckill price from an empty one.
     */
    public String getSeckillPrice() {
        return seckillPrice==null?"":seckillPrice;
    }

    /**
     * Returns void, unlike the other setters, so it cannot continue a chain such as new
     * OrdeDetailsListBean().setCodId(id).setCodNumber(2). Call it as its own statement.
     */
    public void setSeckillPrice(String seckillPrice) {
        this.seckillPrice = seckillPrice;
    }


    public String getBackStatus() {
        return backStatus==null?"":backStatus;
    }

    /**
     * Returns this, so a call like setBackStatus(s).setCodStatus(t) sets both fields on the same
     * object.
     */
    public OrdeDetailsListBean setBackStatus(String backStatus) {
        this.backStatus = backStatus;
        return this;
    }

    public String getActivityProductType() {
        return activityProductType==null?"":activityProductType;
    }

    public OrdeDetailsListBean setActivityProductType(String activityProductType) {
        this.activityProductType = activityProductType;
        return this;
    }

    public String getActivityPrice() {
        return activityPrice==null?"":activityPrice;
    }

    public OrdeDetailsListBean setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
        return this;
    }

    public String getCommodityId() {
        return commodityId==null?"":commodityId;
    }

    public OrdeDetailsListBean setCommodityId(String commodityId) {
        this.commodityId = commodityId;
        return this;
    }





    public String getCodId() {
        return codId==null?"":codId;
    }

    public OrdeDetailsListBean setCodId(String codId) {
        this.codId = codId;
        return this;
    }

    public String getProductId() {
        return productId==null?"":productId;
    }

    public OrdeDetailsListBean setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getCodCommodityParameterContent() {
        return codCommodityParameterContent==null?"":codCommodityParameterContent;
    }

    public OrdeDetailsListBean setCodCommodityParameterContent(String codCommodityParameterContent) {
        this.codCommodityParameterContent = codCommodityParameterContent;
        return this;
    }

    /**
     * The field is primitive, so no null substitution is needed; an item whose count was never set
     * reads 0.
     */
    public int getCodNumber() {
        return codNumber;
    }

    public OrdeDetailsListBean setCodNumber(int codNumber) {
        this.codNumber = codNumber;
        return this;
    }

    public String getCodPrice() {
        return codPrice==null?"":codPrice;
    }

    public OrdeDetailsListBean setCodPrice(String codPrice) {
        this.codPrice = codPrice;
        return this;
    }

    public String getCodTitle() {
        return codTitle==null?"":codTitle;
    }

    public OrdeDetailsListBean setCodTitle(String codTitle) {
        this.codTitle = codTitle;
        return this;
    }

    public String getProductUrl() {
        return productUrl==null?"":productUrl;
    }

    public OrdeDetailsListBean setProductUrl(String productUrl) {
        this.productUrl = productUrl;
        return this;
    }

    public String getCommodityWarehouseId() {
        return commodityWarehouseId==null?"":commodityWarehouseId;
    }

    public OrdeDetailsListBean setCommodityWarehouseId(String commodityWarehouseId) {
        this.commodityWarehouseId = commodityWarehouseId;
        return this;
    }

    /**
     * Both null and "" come back as "", so test the status with equals or isEmpty rather than with
     * a null check.
     */
    public String getCodStatus() {
        return codStatus==null?"":codStatus;
    }

    public OrdeDetailsListBean setCodStatus(String codStatus) {
        this.codStatus = codStatus;
        return this;
    }
}
