/*
 * Holds a parsed pick-goods order list: code and msg, a result, and one entry per order with mail
 * number, id, date, status, quantity, goods name and cover image. Top-level getters return fields
 * as stored. The lower levels substitute defaults for null, so list rendering needs no null
 * checks.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货订单
 */

public class Order {

    private String code;
    private String msg;
    private ResultBean result;

    /**
     * These three getters have no defaults, so a response lacking result leaves getResult
     * returning null.
     */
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
        private List<PicGoodsOrderListBean> picGoodsOrderList;

        /**
         * A null list gives a fresh empty ArrayList on each call that is not kept, so callers can
         * iterate without a null check, but anything added to it is lost.
         */
        public List<PicGoodsOrderListBean> getPicGoodsOrderList() {
            return picGoodsOrderList==null?new ArrayList<>():picGoodsOrderList;
        }

        public void setPicGoodsOrderList(List<PicGoodsOrderListBean> picGoodsOrderList) {
            this.picGoodsOrderList = picGoodsOrderList;
        }

        /**
         * One order entry; every getter turns null into "", so an absent mail number or date shows
         * as blank text.
         */
        public static class PicGoodsOrderListBean {
            /**
             * pgo_mail_no :
             * pgo_id :
             * pgo_create_date :
             * pgo_pick_goods_order_status : has been received
             * pgo_number : 20
             * gi_name : WI-FI
             * pic_cover :
             */

            private String pgo_mail_no;
            private String pgo_id;
            private String pgo_create_date;
            private String pgo_pick_goods_order_status;
            private String pgo_number;
            private String gi_name;
            private String pic_cover;

            public String getPgo_mail_no() {
                return pgo_mail_no==null?"":pgo_mail_no;
            }

            public void setPgo_mail_no(String pgo_mail_no) {
                this.pgo_mail_no = pgo_mail_no;
            }

            public String getPgo_id() {
                return pgo_id==null?"":pgo_id;
            }

            public void setPgo_id(String pgo_id) {
                this.pgo_id = pgo_id;
            }

            public String getPgo_create_date() {
                return pgo_create_date==null?"":pgo_create_date;
            }

            public void setPgo_create_date(String pgo_create_date) {
                this.pgo_create_date = pgo_create_date;
            }

            /**
             * Status is free text, such as "has been received" in the sample, returned as stored
             * apart from the null default.
             */
            public String getPgo_pick_goods_order_status() {
                return pgo_pick_goods_order_status==null?"":pgo_pick_goods_order_status;
            }

            public void setPgo_pick_goods_order_status(String pgo_pick_goods_order_status) {
                this.pgo_pick_goods_order_status = pgo_pick_goods_order_status;
            }

            /**
             * Quantity is kept as a String such as "20"; a missing value reads as "", not "0", so
             * callers must handle that case before parsing.
             */
            public String getPgo_number() {
                return pgo_number==null?"":pgo_number;
            }

            public void setPgo_number(String pgo_number) {
                this.pgo_number = pgo_number;
            }

            public String getGi_name() {
                return gi_name==null?"":gi_name;
            }

            public void setGi_name(String gi_name) {
                this.gi_name = gi_name;
            }

            public String getPic_cover() {
                return pic_cover==null?"":pic_cover;
            }

            public void setPic_cover(String pic_cover) {
                this.pic_cover = pic_cover;
            }
        }
    }
}
