/*
 * Carries one after-sale request for an ordered item. The only constructor copies the item's
 * order-line fields from an OrdeDetailsListBean, and chained setters then fill the request,
 * shipping and sender details. Every String getter turns null into a default, an empty string
 * except codPrice, which falls back to "0.0", so callers always get a non-null value. The nested
 * SendInfo holds the sender's name, mobile and address and follows the same getter and setter
 * pattern.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.io.Serializable;

/**
 * The nested SendInfo is Serializable too, which is required: serializing a bean with sendInfo set
 * would otherwise throw NotSerializableException.
 */
public class AfterSaleServiceBean implements Serializable {
    /**
     * The cod* fields, productUrl, productId and codId are first set by the constructor, while the
     * aas* fields start as null or 0 until their setters are called.
     */
    private String codCommodityParameterContent;
    private int codNumber;
    private String codPrice;
    private String codTitle;
    private String aasId;
    /**
     * 快递公司代码
     */
    private String aasExpressageCode;
    /**
     * 拒绝原因
     */
    private String aasRejectContent;
    /**
     * 更新时间
     */
    private String aasUpdateDate;
    /**
     * 快递单号
     */
    private String aasExpressageOrder;
    /**
     * 物流公司
     */
    private String aasExpressageName;
    /**
     * 售后原因配置ID
     */
    private String aasReasonConfigId;
    private String aasReason;
    private String aasStatus;
    private String aasDescription;
    private String aasurl;
    /**
     * As an int, this has no null state and reads as 0 until it is set.
     */
    private int aasNumber;
    /**
     * Kept as a String, and its getter yields "" when null, so a caller parsing it as a number
     * must handle the empty case.
     */
    private String aasRefundPrice;
    private String aasCreateDate;
    private String productUrl;
    private String productId;
    private String codId;

    /**
     * Unlike the String getters, this has no default and returns null until setSendInfo is called,
     * so check it before reading the sender fields.
     */
    public SendInfo getSendInfo() {
        return sendInfo;
    }

    public AfterSaleServiceBean setSendInfo(SendInfo sendInfo) {
        this.sendInfo = sendInfo;
        return this;
    }

    private SendInfo sendInfo;

    /**
     * Seven fields are copied from the order line, and everything else stays null or 0. The result
     * argument must be non-null, or the first getter call throws NullPointerException.
     */
    public AfterSaleServiceBean(OrdeDetailsListBean result) {
        this.codCommodityParameterContent = result.getCodCommodityParameterContent();
        this.codNumber = result.getCodNumber();
        this.codPrice = result.getCodPrice();
        this.codTitle = result.getCodTitle();
        this.productUrl= result.getProductUrl();
        this.productId=result.getProductId();
        this.codId=result.getCodId();
    }

    /**
     * Maps null to "" like the other String getters, so a field that was never set shows as blank
     * text.
     */
    public String getAasExpressageCode() {
        return aasExpressageCode == null ? "" : aasExpressageCode;
    }

    /**
     * Each setter returns this so a bean can be built in one chain, for example new
     * AfterSaleServiceBean(line).setAasReason(r).setAasNumber(1).
     */
    public AfterSaleServiceBean setAasExpressageCode(String aasExpressageCode) {
        this.aasExpressageCode = aasExpressageCode;
        return this;
    }

    public String getAasRejectContent() {
        return aasRejectContent == null ? "" : aasRejectContent;
    }

    public AfterSaleServiceBean setAasRejectContent(String aasRejectContent) {
        this.aasRejectContent = aasRejectContent;
        return this;
    }

    public String getAasUpdateDate() {
        return aasUpdateDate == null ? "" : aasUpdateDate;
    }

    public AfterSaleServiceBean setAasUpdateDate(String aasUpdateDate) {
        this.aasUpdateDate = aasUpdateDate;
        return this;
    }

    public String getAasExpressageOrder() {
        return aasExpressageOrder == null ? "" : aasExpressageOrder;
    }

    public AfterSaleServiceBean setAasExpressageOrder(String aasExpressageOrder) {
        this.aasExpressageOrder = aasExpressageOrder;
        return this;
    }

    public String getAasExpressageName() {
        return aasExpressageName == null ? "" : aasExpressageName;
    }

    public AfterSaleServiceBean setAasExpressageName(String aasExpressageName) {
        this.aasExpressageName = aasExpressageName;
        return this;
    }

    public String getAasReasonConfigId() {
        return aasReasonConfigId == null ? "" : aasReasonConfigId;
    }

    public AfterSaleServiceBean setAasReasonConfigId(String aasReasonConfigId) {
        this.aasReasonConfigId = aasReasonConfigId;
        return this;
    }

    /**
     * Yields "" rather than null when no request id has been set, so an empty string is the value
     * to test for.
     */
    public String getAasId() {
        return aasId == null ? "" : aasId;
    }

    public AfterSaleServiceBean setAasId(String aasId) {
        this.aasId = aasId;
        return this;
    }

    public String getAasReason() {
        return aasReason == null ? "" : aasReason;
    }

    public AfterSaleServiceBean setAasReason(String aasReason) {
        this.aasReason = aasReason;
        return this;
    }

    public String getAasDescription() {
        return aasDescription == null ? "" : aasDescription;
    }

    public AfterSaleServiceBean setAasDescription(String aasDescription) {
        this.aasDescription = aasDescription;
        return this;
    }

    public String getAasurl() {
        return aasurl == null ? "" : aasurl;
    }

    public AfterSaleServiceBean setAasurl(String aasurl) {
        this.aasurl = aasurl;
        return this;
    }

    /**
     * Returns 0 when the quantity was never set.
     */
    public int getAasNumber() {
        return aasNumber;
    }

    public AfterSaleServiceBean setAasNumber(int aasNumber) {
        this.aasNumber = aasNumber;
        return this;
    }

    public String getAasRefundPrice() {
        return aasRefundPrice == null ? "" : aasRefundPrice;
    }

    public AfterSaleServiceBean setAasRefundPrice(String aasRefundPrice) {
        this.aasRefundPrice = aasRefundPrice;
        return this;
    }

    public String getAasCreateDate() {
        return aasCreateDate == null ? "" : aasCreateDate;
    }

    public AfterSaleServiceBean setAasCreateDate(String aasCreateDate) {
        this.aasCreateDate = aasCreateDate;
        return this;
    }

    /**
     * The "0.0" fallback keeps numeric parsing working: Double.parseDouble(getCodPrice()) gives
     * 0.0 for a missing price, where null would throw NullPointerException and "" would throw
     * NumberFormatException.
     */
    public String getCodPrice() {
        return codPrice == null ? "0.0" : codPrice;
    }

    public AfterSaleServiceBean setCodPrice(String codPrice) {
        this.codPrice = codPrice;
        return this;
    }

    /**
     * Taken from the order line in the constructor, and it stays 0 if that line's own value was 0.
     */
    public int getCodNumber() {
        return codNumber;
    }

    public AfterSaleServiceBean setCodNumber(int codNumber) {
        this.codNumber = codNumber;
        return this;
    }

    public String getCodCommodityParameterContent() {
        return codCommodityParameterContent == null ? "" : codCommodityParameterContent;
    }

    public AfterSaleServiceBean setCodCommodityParameterContent(String codCommodityParameterContent) {
        this.codCommodityParameterContent = codCommodityParameterContent;
        return this;
    }

    public String getProductUrl() {
        return productUrl == null ? "" : productUrl;
    }

    public AfterSaleServiceBean setProductUrl(String productUrl) {
        this.productUrl = productUrl;
        return this;
    }

    public String getCodTitle() {
        return codTitle == null ? "" : codTitle;
    }

    public AfterSaleServiceBean setCodTitle(String codTitle) {
        this.codTitle = codTitle;
        return this;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    public AfterSaleServiceBean setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getAasStatus() {
        return aasStatus == null ? "" : aasStatus;
    }

    public AfterSaleServiceBean setAasStatus(String aasStatus) {
        this.aasStatus = aasStatus;
        return this;
    }

    public String getCodId() {
        return codId == null ? "" : codId;
    }

    public AfterSaleServiceBean setCodId(String codId) {
        this.codId = codId;
        return this;
    }

    /**
     * Static nested class, so it carries no reference to an outer bean and can be created and
     * serialized on its own.
     */
    public static class SendInfo implements Serializable {
        private String sendName;
        private String sendMobile;
        private String sendAddress;

        /**
         * Each SendInfo getter maps null to "", matching the outer class.
         */
        public String getSendName() {
            return sendName == null ? "" : sendName;
        }

        /**
         * Returns this so the name, mobile and address can be set in one chain before passing the
         * object to setSendInfo.
         */
        public SendInfo setSendName(String sendName) {
            this.sendName = sendName;
            return this;
        }

        public String getSendMobile() {
            return sendMobile == null ? "" : sendMobile;
        }

        public SendInfo setSendMobile(String sendMobile) {
            this.sendMobile = sendMobile;
            return this;
        }

        public String getSendAddress() {
            return sendAddress == null ? "" : sendAddress;
        }

        public SendInfo setSendAddress(String sendAddress) {
            this.sendAddress = sendAddress;
            return this;
        }
    }
}
