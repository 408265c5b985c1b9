/*
 * Wraps one goods-detail response in three layers: code and msg at the top, a ResultBean, and
 * inside it one GoodsIntegralBean with the item's id, images, name, per-piece quantity and points,
 * sales count, cover and order value. Reaching a field takes getResult().getGoodsIntegral() first.
 * Neither of those getters supplies a default, so both may be null. In GoodsIntegralBean only the
 * soldCount, deductionSequence and picCover getters map null to an empty string; the other six
 * return what was stored.
 */
package com.lorravik.jmm.ui.distributor.bean;

public class GoodsDetail {
    /**
     * result : {"goodsIntegral":{"goodsIntegralId":"商品主键","pics":"商品图片","goodsIntegralName":"商品名称","quantityPerBox":"每件数量","interalPerBox":"每件积分","picDetail":"商品详情图片"}}
     */

    private String code;
    private String msg;
    /**
     * Null until set; the nested item is reached only through this value.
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
        /**
         * goodsIntegral : {"goodsIntegralId":"商品主键","pics":"商品图片","goodsIntegralName":"商品名称","quantityPerBox":"每件数量","interalPerBox":"每件积分","picDetail":"商品详情图片"}
         */

        private GoodsIntegralBean goodsIntegral;

        /**
         * Returns null when the result carries no goods entry, so check it before calling the item
         * getters.
         */
        public GoodsIntegralBean getGoodsIntegral() {
            return goodsIntegral;
        }

        public void setGoodsIntegral(GoodsIntegralBean goodsIntegral) {
            this.goodsIntegral = goodsIntegral;
        }

        public static class GoodsIntegralBean {
            /**
             * 商品id
             */
            private String goodsIntegralId;
            /**
             * 图片
             */
            private String pics;
            /**
             * 名称
             */
            private String goodsIntegralName;
            /**
             * 每件数量
             */
            private String quantityPerBox;
            /**
             * 每件积分
             */
            private String interalPerBox;
            /**
             * 详情
             */
            private String picDetail;
            /**
             * 已售数量
             */
            private String soldCount;
            private String picCover;

            /**
             * 兑换顺序
             */
            private String deductionSequence;

            /**
             * The count is text with null mapped to "", and Integer.parseInt("") throws
             * NumberFormatException, so test isEmpty() before parsing.
             */
            public String getSoldCount() {
                return soldCount == null ? "" : soldCount;
            }

            public void setSoldCount(String soldCount) {
                this.soldCount = soldCount;
            }

            public String getDeductionSequence() {
                return deductionSequence == null ? "" : deductionSequence;
            }

            public void setDeductionSequence(String deductionSequence) {
                this.deductionSequence = deductionSequence;
            }

            public String getPicCover() {
                return picCover == null ? "" : picCover;
            }

            public void setPicCover(String picCover) {
                this.picCover = picCover;
            }

            /**
             * From here on the getters return fields as stored, so the id, pics, name, quantity,
             * points and picDetail can each be null.
             */
            public String getGoodsIntegralId() {
                return goodsIntegralId;
            }

            public void setGoodsIntegralId(String goodsIntegralId) {
                this.goodsIntegralId = goodsIntegralId;
            }

            public String getPics() {
                return pics;
            }

            public void setPics(String pics) {
                this.pics = pics;
            }

            public String getGoodsIntegralName() {
                return goodsIntegralName;
            }

            public void setGoodsIntegralName(String goodsIntegralName) {
                this.goodsIntegralName = goodsIntegralName;
            }

            public String getQuantityPerBox() {
                return quantityPerBox;
            }

            public void setQuantityPerBox(String quantityPerBox) {
                this.quantityPerBox = quantityPerBox;
            }

            /**
             * Points per piece arrive as text. For "50" and 3 pieces a caller gets 3 *
             * Integer.parseInt("50") = 150, but a null or non-numeric value makes that parse fail.
             */
            public String getInteralPerBox() {
                return interalPerBox;
            }

            public void setInteralPerBox(String interalPerBox) {
                this.interalPerBox = interalPerBox;
            }

            public String getPicDetail() {
                return picDetail;
            }

            public void setPicDetail(String picDetail) {
                this.picDetail = picDetail;
            }
        }
    }
}
