/*
 * Models a response whose result holds an "audit in progress" flag and a list of goods, each with
 * a name, total price, id, count and cover picture, all as strings. The response, the result and
 * the goods item all implement Serializable, so the whole structure can be written out when the
 * list set on it is serializable. Getters map null strings to "", and the list getter substitutes
 * an empty list.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or renaming fields makes previously serialized copies fail to deserialize.
 */
public class IsNeedSupplementPrice implements Serializable {

    private String code;
    private String msg;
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

    public static class ResultBean implements Serializable{

        /**
         * The flag is text; an unset flag reads as "".
         */
        private String isHaveAuditIng;
        private List<GoodsListBean> goodsList;

        public String getIsHaveAuditIng() {
            return isHaveAuditIng == null ? "" : isHaveAuditIng;
        }

        public void setIsHaveAuditIng(String isHaveAuditIng) {
            this.isHaveAuditIng = isHaveAuditIng;
        }

        /**
         * When the list is unset, each call returns a fresh empty ArrayList, so changes made to it
         * are not kept in this bean.
         */
        public List<GoodsListBean> getGoodsList() {
            if (goodsList == null){
                return new ArrayList<>();
            }
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean implements Serializable{

            private String gi_name;
            /**
             * The total price and count are strings and read as "" when absent, so converting them
             * to numbers must handle that case.
             */
            private String count_price;
            private String gi_id;
            private String sp_number;
            private String pic_cover;

            public String getGi_name() {
                return gi_name == null ? "" : gi_name;
            }

            public void setGi_name(String gi_name) {
                this.gi_name = gi_name;
            }

            public String getCount_price() {
                return count_price == null ? "" : count_price;
            }

            public void setCount_price(String count_price) {
                this.count_price = count_price;
            }

            public String getGi_id() {
                return gi_id == null ? "" : gi_id;
            }

            public void setGi_id(String gi_id) {
                this.gi_id = gi_id;
            }

            public String getSp_number() {
                return sp_number == null ? "" : sp_number;
            }

            public void setSp_number(String sp_number) {
                this.sp_number = sp_number;
            }

            public String getPic_cover() {
                return pic_cover == null ? "" : pic_cover;
            }

            public void setPic_cover(String pic_cover) {
                this.pic_cover = pic_cover;
            }
        }
    }
}
