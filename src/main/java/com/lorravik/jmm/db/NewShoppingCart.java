/*
 * Data holder for one row of the newer cart. Its two shorter constructors both delegate to the
 * twelve-argument one: the user form passes a null id, and the direct-buy form passes a null id
 * and a null user. Two ids live side by side: commodityId names the commodity and commodity_id the
 * product under it. The other fields hold the picture, name, warehouse id, text price, count,
 * specification text and two flags. Getters and setters pass values in and out unchanged, with no
 * checks.
 */
package com.lorravik.jmm.db;

import java.io.Serializable;

/**
 * 新版购物车的一行，按 userid + commodity_id（规格商品的 productId）存储。Serializable because
 * it is handed to the pay screens in an Intent.
 */
public class NewShoppingCart implements Serializable {
    /**
     * Null after either shorter constructor; only the full constructor or setId gives it a value.
     */
    private Long id;
    /**
     * Null for a direct-buy item built by the ten-argument constructor, so readers of this field
     * have to allow for null.
     */
    private String userid;
    /**
     * The commodity the product belongs to (column COMMODITYID).
     */
    private String commodityId;
    /**
     * The product id; the cart is keyed and the order is sent by this value.
     */
    private String commodity_id;
    private String commodity_pic;
    private String commodity_name;
    private String commodity_Warehouse_Id;
    /**
     * The price is kept as text; callers parse it before doing arithmetic.
     */
    private String commodity_price;
    /**
     * Plain int quantity; whatever the caller passes, zero or negative included, is stored as
     * given.
     */
    private int commodity_number;
    /**
     * Specification text for the chosen product, passed through unchanged.
     */
    private String productSpecificationPatameterName;
    /**
     * A boolean here, unlike the 0/1 int isSelected that MallGoods uses for the same idea.
     */
    private boolean commodity_selected;
    /**
     * True once the product is off the shelf (sold out list of the cart refresh).
     */
    private boolean commodity_invalid;

    public NewShoppingCart(Long id, String userid, String commodityId, String commodity_id, String commodity_pic,
                           String commodity_name, String commodity_Warehouse_Id, String commodity_price,
                           int commodity_number, String productSpecificationPatameterName, boolean commodity_selected,
                           boolean commodity_invalid) {
        this.id = id;
        this.userid = userid;
        this.commodityId = commodityId;
        this.commodity_id = commodity_id;
        this.commodity_pic = commodity_pic;
        this.commodity_name = commodity_name;
        this.commodity_Warehouse_Id = commodity_Warehouse_Id;
        this.commodity_price = commodity_price;
        this.commodity_number = commodity_number;
        this.productSpecificationPatameterName = productSpecificationPatameterName;
        this.commodity_selected = commodity_selected;
        this.commodity_invalid = commodity_invalid;
    }

    /**
     * A row for the user's cart table; the id stays null so insert() assigns it.
     */
    public NewShoppingCart(String userid, String commodityId, String commodity_id, String commodity_pic,
                           String commodity_name, String commodity_Warehouse_Id, String commodity_price,
                           int commodity_number, String productSpecificationPatameterName, boolean commodity_selected,
                           boolean commodity_invalid) {
        // Forwards null as the id, then the caller's values in the same order as the full
        // constructor.
        this(null, userid, commodityId, commodity_id, commodity_pic, commodity_name, commodity_Warehouse_Id,
                commodity_price, commodity_number, productSpecificationPatameterName, commodity_selected,
                commodity_invalid);
    }

    /**
     * An item bought directly (buy now, pay again, buy again); it has no user and is not stored.
     */
    public NewShoppingCart(String commodityId, String commodity_id, String commodity_pic,
                           String commodity_name, String commodity_Warehouse_Id, String commodity_price,
                           int commodity_number, String productSpecificationPatameterName, boolean commodity_selected,
                           boolean commodity_invalid) {
        // Forwards null for both the id and userid, so the object belongs to no user's cart.
        this(null, null, commodityId, commodity_id, commodity_pic, commodity_name, commodity_Warehouse_Id,
                commodity_price, commodity_number, productSpecificationPatameterName, commodity_selected,
                commodity_invalid);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCommodityId() {
        return this.commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodity_id() {
        return this.commodity_id;
    }

    public void setCommodity_id(String commodity_id) {
        this.commodity_id = commodity_id;
    }

    public String getCommodity_pic() {
        return this.commodity_pic;
    }

    public void setCommodity_pic(String commodity_pic) {
        this.commodity_pic = commodity_pic;
    }

    public String getCommodity_name() {
        return this.commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public String getCommodity_Warehouse_Id() {
        return this.commodity_Warehouse_Id;
    }

    public void setCommodity_Warehouse_Id(String commodity_Warehouse_Id) {
        this.commodity_Warehouse_Id = commodity_Warehouse_Id;
    }

    public String getCommodity_price() {
        return this.commodity_price;
    }

    public void setCommodity_price(String commodity_price) {
        this.commodity_price = commodity_price;
    }

    public int getCommodity_number() {
        return this.commodity_number;
    }

    public void setCommodity_number(int commodity_number) {
        this.commodity_number = commodity_number;
    }

    public String getProductSpecificationPatameterName() {
        return this.productSpecificationPatameterName;
    }

    public void setProductSpecificationPatameterName(String productSpecificationPatameterName) {
        this.productSpecificationPatameterName = productSpecificationPatameterName;
    }

    public boolean getCommodity_selected() {
        return this.commodity_selected;
    }

    public void setCommodity_selected(boolean commodity_selected) {
        this.commodity_selected = commodity_selected;
    }

    public boolean getCommodity_invalid() {
        return this.commodity_invalid;
    }

    public void setCommodity_invalid(boolean commodity_invalid) {
        this.commodity_invalid = commodity_invalid;
    }
}
