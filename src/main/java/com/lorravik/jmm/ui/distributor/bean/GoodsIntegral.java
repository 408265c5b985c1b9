/*
 * Models a goods-list response: code and msg, with a ResultBean holding a List of
 * GoodsIntegralListBean entries. Each entry describes one item by id, images, name, per-piece
 * quantity and points, sales count, cover and order value. Each entry also carries chooseCount, an
 * int that starts at 0 and changes only through setChooseCount, so a chosen quantity sits on the
 * same object as the item data. The getters for pics, quantityPerBox, picDetail, deductionSequence
 * and picCover map null to an empty string; the id, name, soldCount and points getters return the
 * stored value.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

public class GoodsIntegral {

    /**
     * result : {"goodsIntegralList":[{"goodsIntegralId":"主键","pics":"图片","goodsIntegralName":"名称","quantityPerBox":"每件数量","interalPerBox":"每件积分","picDetail":"商品详情图片地址"}]}
     */

    private String code;
    private String msg;
    /**
     * Null until set; check it before calling getGoodsIntegralList().
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<GoodsIntegralListBean> goodsIntegralList;

        /**
         * Returns the stored list itself, so changes made through it change this bean. It is null
         * when absent, and an empty list means no entries.
         */
        public List<GoodsIntegralListBean> getGoodsIntegralList() {
            return goodsIntegralList;
        }

        public void setGoodsIntegralList(List<GoodsIntegralListBean> goodsIntegralList) {
            this.goodsIntegralList = goodsIntegralList;
        }

        public static class GoodsIntegralListBean {
            /**
             * pics : 图片
             * quantityPerBox : 每件数量
             * picDetail : 商品详情图片地址
             * deductionSequence : 兑换顺序
             */

            private String pics;
            private String quantityPerBox;
            private String picDetail;
            private String deductionSequence;
            private String picCover;
            /**
             * 已售数量
             */
            private String soldCount;
            /**
             * 主键
             */
            private String goodsIntegralId;
            /**
             * 名称
             */
            private String goodsIntegralName;
            /**
             * 每件积分
             */
            private String interalPerBox;

            /**
             * 选中数量
             */
            private int chooseCount = 0;

            public String getPics() {
                return pics == null ? "" : pics;
            }

            public void setPics(String pics) {
                this.pics = pics;
            }

            public String getQuantityPerBox() {
                return quantityPerBox == null ? "" : quantityPerBox;
            }

            public void setQuantityPerBox(String quantityPerBox) {
                this.quantityPerBox = quantityPerBox;
            }

            public String getPicDetail() {
                return picDetail == null ? "" : picDetail;
            }

            public void setPicDetail(String picDetail) {
                this.picDetail = picDetail;
            }

            public String getDeductionSequence() {
                return deductionSequence == null ? "" : deductionSequence;
            }

            public void setDeductionSequence(String deductionSequence) {
                this.deductionSequence = deductionSequence;
            }

            /**
             * Never null, and 0 on a fresh entry. It holds whatever setChooseCount last stored,
             * since no bound is enforced here, so a negative count is accepted too.
             */
            public int getChooseCount() {
                return chooseCount;
            }

            public void setChooseCount(int chooseCount) {
                this.chooseCount = chooseCount;
            }

            /**
             * No null default, unlike getPics, so an entry without an id returns null; using it as
             * a map key or in equals needs a check.
             */
            public String getGoodsIntegralId() {
                return goodsIntegralId;
            }

            public void setGoodsIntegralId(String goodsIntegralId) {
                this.goodsIntegralId = goodsIntegralId;
            }

            public String getPicCover() {
                return picCover == null ? "" : picCover;
            }

            public void setPicCover(String picCover) {
                this.picCover = picCover;
            }

            public String getGoodsIntegralName() {
                return goodsIntegralName;
            }

            public void setGoodsIntegralName(String goodsIntegralName) {
                this.goodsIntegralName = goodsIntegralName;
            }

            /**
             * Returns null when absent, whereas GoodsDetail's soldCount getter gives "", so code
             * shared by the list and detail views must handle both.
             */
            public String getSoldCount() {
                return soldCount;
            }

            public void setSoldCount(String soldCount) {
                this.soldCount = soldCount;
            }

            public String getInteralPerBox() {
                return interalPerBox;
            }

            public void setInteralPerBox(String interalPerBox) {
                this.interalPerBox = interalPerBox;
            }
        }
    }
}
