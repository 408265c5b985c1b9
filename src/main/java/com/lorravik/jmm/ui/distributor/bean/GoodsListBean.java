/*
 * Describes one goods line by id, name, price, units, cover image and number, all as Strings.
 * Every getter maps null to an empty string, and every setter returns this, so an entry builds in
 * one chain, e.g. new GoodsListBean().setGi_id(id).setNumber("2"). Implementing Serializable lets
 * instances go where a Serializable value is required, and every field is a String, which is
 * itself serializable.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.io.Serializable;

public class GoodsListBean implements Serializable {

    /**
     * gi_id : 商品id
     * gi_name : 商品名
     * price : 价格
     * gi_units : 单位
     * pic_cover : 商品封面图片
     * number 商品数量
     */

    private String gi_id;
    private String gi_name;
    private String price;
    private String gi_units;
    private String pic_cover;
    private String number;

    public String getGi_id() {
        return gi_id == null ? "" : gi_id;
    }

    public GoodsListBean setGi_id(String gi_id) {
        this.gi_id = gi_id;
        return this;
    }

    public String getGi_name() {
        return gi_name == null ? "" : gi_name;
    }

    public GoodsListBean setGi_name(String gi_name) {
        this.gi_name = gi_name;
        return this;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public GoodsListBean setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getGi_units() {
        return gi_units == null ? "" : gi_units;
    }

    public GoodsListBean setGi_units(String gi_units) {
        this.gi_units = gi_units;
        return this;
    }

    public String getPic_cover() {
        return pic_cover == null ? "" : pic_cover;
    }

    public GoodsListBean setPic_cover(String pic_cover) {
        this.pic_cover = pic_cover;
        return this;
    }

    /**
     * The count is text, so the "" returned for a missing value must be handled before parsing.
     */
    public String getNumber() {
        return number == null ? "" : number;
    }

    public GoodsListBean setNumber(String number) {
        this.number = number;
        return this;
    }
}
