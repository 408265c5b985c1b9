/*
 * Serializable record of one goods line: identifiers, a name, display strings, an added count, a
 * selection flag, a deduction order and the owning user id. It has a full-field constructor, a
 * no-argument one, and a getter and setter per field. Numeric-looking values such as the per-box
 * and sold counts are kept as strings, while the added count and selection flag are ints.
 */
package com.lorravik.jmm.db;

import java.io.Serializable;

public class Goods implements Serializable {
    /**
     * Fixed so that serialized instances still read back after fields change, as long as the
     * changes stay compatible; changing this number makes earlier serialized data unreadable.
     */
    static final long serialVersionUID = -15515456L;//增加版本号

    /**
     * A boxed Long, so it can be null, as it is after the no-argument constructor.
     */
    private Long id;
    private String goodsIntegralId;
    private String goodsIntegralName;
    private String interalPerBox;
    private String soldCount;
    private String picCover;
    private int add_count; //添加的数量
    /**
     * Kept as an int rather than a boolean; the full constructor overwrites the initial 0 with its
     * argument.
     */
    private int isSelected = 0; //是否被选中，默认为否
    private String deductionSequence;//抵扣顺序
    private String userId;//所属用户者


    /**
     * Assigns every field from arguments in declaration order; several adjacent parameters are
     * Strings, so a swapped argument compiles without error.
     */
    public Goods(Long id, String goodsIntegralId, String goodsIntegralName, String interalPerBox,
                 String soldCount, String picCover, int add_count, int isSelected, String deductionSequence,
                 String userId) {
        this.id = id;
        this.goodsIntegralId = goodsIntegralId;
        this.goodsIntegralName = goodsIntegralName;
        this.interalPerBox = interalPerBox;
        this.soldCount = soldCount;
        this.picCover = picCover;
        this.add_count = add_count;
        this.isSelected = isSelected;
        this.deductionSequence = deductionSequence;
        this.userId = userId;
    }

    public Goods() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoodsIntegralId() {
        return goodsIntegralId;
    }

    public void setGoodsIntegralId(String goodsIntegralId) {
        this.goodsIntegralId = goodsIntegralId;
    }

    public String getGoodsIntegralName() {
        return goodsIntegralName;
    }

    public void setGoodsIntegralName(String goodsIntegralName) {
        this.goodsIntegralName = goodsIntegralName;
    }

    public String getInteralPerBox() {
        return this.interalPerBox;
    }

    public void setInteralPerBox(String interalPerBox) {
        this.interalPerBox = interalPerBox;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
    }

    public String getPicCover() {
        return picCover;
    }

    public void setPicCover(String picCover) {
        this.picCover = picCover;
    }

    public int getAdd_count() {
        return add_count;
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

    public String getDeductionSequence() {
        return deductionSequence;
    }

    public void setDeductionSequence(String deductionSequence) {
        this.deductionSequence = deductionSequence;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
