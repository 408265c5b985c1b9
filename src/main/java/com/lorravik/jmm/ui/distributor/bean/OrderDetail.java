/*
 * Holds an order-detail reply in three layers: the outer object carries a code, a message and a
 * ResultBean, and the ResultBean wraps one PickGoodsOrderBean with the order's fields. Callers
 * reach the order through getResult().getPickGoodsOrder(). Either step can yield null, because
 * neither outer getter substitutes a default. Inside PickGoodsOrderBean every getter turns a null
 * field into an empty string, so code reading that bean can use its values without null checks.
 * All values, including dates, prices and counts, are kept as strings, so any parsing is left to
 * the caller.
 */
package com.lorravik.jmm.ui.distributor.bean;

public class OrderDetail {


    private String code;
    private String msg;
    private ResultBean result;

    /**
     * Returns the raw field, so it gives null if the field was never set; unlike
     * PickGoodsOrderBean, there is no empty-string fallback here.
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

    /**
     * May return null, so check it before calling getPickGoodsOrder.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {


        /**
         * The single order record; it stays null until setPickGoodsOrder is called, and
         * getPickGoodsOrder passes that null through.
         */
        private PickGoodsOrderBean pickGoodsOrder;

        public PickGoodsOrderBean getPickGoodsOrder() {
            return pickGoodsOrder;
        }

        public void setPickGoodsOrder(PickGoodsOrderBean pickGoodsOrder) {
            this.pickGoodsOrder = pickGoodsOrder;
        }

        /**
         * Every field is a String and every getter maps null to "", so an unset field and a field
         * set to "" read the same through the getters.
         */
        public static class PickGoodsOrderBean {


            private String pgo_id;
            private String pgo_remark;

            private String pgo_pick_goods_order_status;
            private String pgo_create_date;
            private String pgo_update_date;
            private String pgo_order_sn;
            /**
             * Kept as text, so callers who need arithmetic must parse it themselves; when it is
             * unset the getter yields "", which Double.parseDouble rejects with
             * NumberFormatException.
             */
            private String pgo_order_count_price;
            private String pgo_number;
            private String gi_name;
            private String pic_cover;
            private String sa_name;
            private String sa_phone;
            private String sa_province_name;
            private String sa_city_name;
            private String sa_area_name;
            private String sa_address;
            private String pgo_mail_no;
            private String interal_per_box;

            /**
             * Example: if pgo_remark was never set, this returns "", and a caller that
             * concatenates it gets no "null" text.
             */
            public String getPgo_remark() {
                return pgo_remark==null?"":pgo_remark;
            }

            /**
             * Unlike the other setters, this one returns the bean, so it can begin a chain such as
             * bean.setPgo_remark(r).setPgo_id(id); the void setters can only end a chain.
             */
            public PickGoodsOrderBean setPgo_remark(String pgo_remark) {
                this.pgo_remark = pgo_remark;
                return this;
            }

            public String getInteral_per_box() {
                return interal_per_box==null?"":interal_per_box;
            }

            /**
             * Stores the value as given, null included; only the getter masks null.
             */
            public void setInteral_per_box(String interal_per_box) {
                this.interal_per_box = interal_per_box;
            }

            public String getPgo_id() {
                return pgo_id==null?"":pgo_id;
            }

            public void setPgo_id(String pgo_id) {
                this.pgo_id = pgo_id;
            }

            /**
             * The status stays text; since this getter never yields null, calling equals on its
             * result cannot throw NullPointerException.
             */
            public String getPgo_pick_goods_order_status() {
                return pgo_pick_goods_order_status==null?"":pgo_pick_goods_order_status;
            }

            public void setPgo_pick_goods_order_status(String pgo_pick_goods_order_status) {
                this.pgo_pick_goods_order_status = pgo_pick_goods_order_status;
            }

            public String getPgo_create_date() {
                return pgo_create_date==null?"":pgo_create_date;
            }

            public void setPgo_create_date(String pgo_create_date) {
                this.pgo_create_date = pgo_create_date;
            }

            public String getPgo_update_date() {
                return pgo_update_date==null?"":pgo_update_date;
            }

            public void setPgo_update_date(String pgo_update_date) {
                this.pgo_update_date = pgo_update_date;
            }

            public String getPgo_order_sn() {
                return pgo_order_sn==null?"":pgo_order_sn;
            }

            public void setPgo_order_sn(String pgo_order_sn) {
                this.pgo_order_sn = pgo_order_sn;
            }

            public String getPgo_order_count_price() {
                return pgo_order_count_price==null?"":pgo_order_count_price;
            }

            public void setPgo_order_count_price(String pgo_order_count_price) {
                this.pgo_order_count_price = pgo_order_count_price;
            }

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

            public String getSa_name() {
                return sa_name==null?"":sa_name;
            }

            public void setSa_name(String sa_name) {
                this.sa_name = sa_name;
            }

            public String getSa_phone() {
                return sa_phone==null?"":sa_phone;
            }

            public void setSa_phone(String sa_phone) {
                this.sa_phone = sa_phone;
            }

            public String getSa_province_name() {
                return sa_province_name==null?"":sa_province_name;
            }

            public void setSa_province_name(String sa_province_name) {
                this.sa_province_name = sa_province_name;
            }

            public String getSa_city_name() {
                return sa_city_name==null?"":sa_city_name;
            }

            public void setSa_city_name(String sa_city_name) {
                this.sa_city_name = sa_city_name;
            }

            public String getSa_area_name() {
                return sa_area_name==null?"":sa_area_name;
            }

            public void setSa_area_name(String sa_area_name) {
                this.sa_area_name = sa_area_name;
            }

            public String getSa_address() {
                return sa_address==null?"":sa_address;
            }

            public void setSa_address(String sa_address) {
                this.sa_address = sa_address;
            }

            /**
             * Returns "" when no value was set, so an empty result also covers the unset case.
             */
            public String getPgo_mail_no() {
                return pgo_mail_no==null?"":pgo_mail_no;
            }

            public void setPgo_mail_no(String pgo_mail_no) {
                this.pgo_mail_no = pgo_mail_no;
            }
        }
    }
}
