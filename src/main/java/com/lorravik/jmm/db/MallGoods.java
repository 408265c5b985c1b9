/*
 * Plain data holder for one line of the older shop cart: a goods id, name, cover URL, price as
 * text, a count, a 0/1 selected flag, a gift marker and the owning user id. The nine-argument
 * constructor fills every field in one step. The no-argument constructor leaves them at defaults,
 * so values then arrive through the setters. Nothing here checks the values; callers decide what
 * each string holds.
 */
package com.lorravik.jmm.db;

import java.io.Serializable;

/**
 * 旧商城购物车里的商品，按 userId + goods_id 存一行。Serializable because the chosen rows are
 * passed to the confirm-order screen in an Intent.
 */
public class MallGoods implements Serializable {
    /**
     * Boxed Long, so unlike the int counters it can be null.
     */
    private Long id;
    private String goods_id;
    private String goods_name;
    /**
     * The price is kept as text; callers parse it before doing arithmetic.
     */
    private String price;
    private String cover_url;
    private int add_count; //添加的数量
    private int isSelected; //是否被选中，0 否 1 是
    /**
     * "0" for an ordinary item; "1" for a recharge gift, which only lives in memory.
     */
    private String isGifts;
    private String userId;//所属用户者

    public MallGoods(Long id, String goods_id, String goods_name, String price, String cover_url,
                     int add_count, int isSelected, String isGifts, String userId) {
        this.id = id;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.price = price;
        this.cover_url = cover_url;
        this.add_count = add_count;
        this.isSelected = isSelected;
        this.isGifts = isGifts;
        this.userId = userId;
    }

    /**
     * Leaves add_count at 0 and isSelected at 0, which reads as not selected under the 0/1 rule;
     * the id and every String stay null until a setter runs.
     */
    public MallGoods() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoods_id() {
        return this.goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return this.goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover_url() {
        return this.cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getAdd_count() {
        return this.add_count;
    }

    public void setAdd_count(int add_count) {
        this.add_count = add_count;
    }

    public int getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getIsGifts() {
        return this.isGifts;
    }

    public void setIsGifts(String isGifts) {
        this.isGifts = isGifts;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
