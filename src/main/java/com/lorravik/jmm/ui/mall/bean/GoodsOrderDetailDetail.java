/*
 * Holds the parsed response for one goods order's details: a code and message, and a result
 * carrying the delivery address and the ordered goods line. The classes are plain fields with
 * getters and setters, and no method does any work beyond that. The nested beans' String getters
 * turn a null field into an empty string, so callers can read them without null checks, while the
 * top-level getters return fields as stored. Amounts, ids, coordinates and dates are all kept as
 * Strings, so any arithmetic or date handling is left to the caller.
 */
package com.lorravik.jmm.ui.mall.bean;

/**
 * Outer envelope; code and msg travel beside result, and getResult returns null until setResult
 * has been called.
 */
public class GoodsOrderDetailDetail {

    /**
     * Kept as text; the getter hands back null rather than an empty string when it was never set.
     */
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

    /**
     * Groups the two parts of the result; either can be null, since its getters return the fields
     * unchanged.
     */
    public static class ResultBean {

        private AddressBean address;
        private GoodsOrderDetailBean goodsOrderDetail;

        public GoodsOrderDetailBean getGoodsOrderDetail() {
            return goodsOrderDetail;
        }

        public void setGoodsOrderDetail(GoodsOrderDetailBean goodsOrderDetail) {
            this.goodsOrderDetail = goodsOrderDetail;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        /**
         * Delivery address of the order. Every getter maps null to an empty string, so an unset
         * field reads as empty.
         */
        public static class AddressBean {

            /**
             * The address text is kept apart from the province, city and area names, each of which
             * also has its own id, so a caller builds the full address from several fields.
             */
            private String address;
            private String areaId;
            private String areaName;
            private String cityId;
            private String addrId;
            /**
             * Latitude and longitude are strings; a missing coordinate reads as an empty string,
             * so parse them only after checking for that.
             */
            private String latitude;
            private String cityName;
            private String phone;
            private String provinceId;
            private String provinceName;
            private String name;
            private String longitude;

            public String getAreaId() {
                // The null-to-empty mapping happens on every read; the field itself still holds
                // null.
                return areaId == null ? "" : areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getAddress() {
                return address == null ? "" : address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCityName() {
                return cityName == null ? "" : cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getPhone() {
                return phone == null ? "" : phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAreaName() {
                return areaName == null ? "" : areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getLatitude() {
                return latitude == null ? "" : latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddrId() {
                return addrId == null ? "" : addrId;
            }

            public void setAddrId(String addrId) {
                this.addrId = addrId;
            }

            public String getProvinceName() {
                return provinceName == null ? "" : provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityId() {
                return cityId == null ? "" : cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getProvinceId() {
                return provinceId == null ? "" : provinceId;
            }

            public void setProvinceId(String provinceId) {
                this.provinceId = provinceId;
            }

            public String getLongitude() {
                return longitude == null ? "" : longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }

        /**
         * One ordered goods line with its prices, status and tracking text. Every String getter
         * maps null to an empty string; goods_count is the only int.
         */
        public static class GoodsOrderDetailBean {

            /**
             * The three price totals and the unit price are separate strings; nothing here derives
             * one from another, so they can disagree if the source does.
             */
            private String sum_total_price;
            private String order_sn;
            /**
             * Tracking data arrives as one string and is returned as is, without being parsed into
             * objects.
             */
            private String goods_order_expresses;
            private String goods_name;
            private String price;
            /**
             * Holds JSON text as a plain string; callers must parse it themselves, and an unset
             * value reads as an empty string, not as valid JSON.
             */
            private String delivery_json;
            private String freight_price;
            private String cover_url;
            private String create_date;
            /**
             * A primitive int, so a count that was never set reads as 0 rather than null.
             */
            private int goods_count;
            /**
             * Status, type and pay type are codes kept as strings; this class gives them no
             * meaning.
             */
            private String status;
            private String type;
            private String goods_id;
            private String goods_total_price;
            private String pay_type;
            /**
             * An unset evaluate id reads as an empty string, so callers test with isEmpty rather
             * than against null.
             */
            private String goods_evaluate_id;
            private String goods_order_detail_id;

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getGoods_order_detail_id() {
                return goods_order_detail_id == null ? "" : goods_order_detail_id;
            }

            public void setGoods_order_detail_id(String goods_order_detail_id) {
                this.goods_order_detail_id = goods_order_detail_id;
            }

            public String getGoods_evaluate_id() {
                return goods_evaluate_id == null ? "" : goods_evaluate_id;
            }

            public void setGoods_evaluate_id(String goods_evaluate_id) {
                this.goods_evaluate_id = goods_evaluate_id;
            }

            public String getGoods_order_expresses() {
                return goods_order_expresses == null ? "" : goods_order_expresses;
            }

            public void setGoods_order_expresses(String goods_order_expresses) {
                this.goods_order_expresses = goods_order_expresses;
            }

            public String getGoods_id() {
                return goods_id == null ? "" : goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getDelivery_json() {
                return delivery_json == null ? "" : delivery_json;
            }

            public void setDelivery_json(String delivery_json) {
                this.delivery_json = delivery_json;
            }

            public String getStatus() {
                return status == null ? "" : status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCover_url() {
                return cover_url == null ? "" : cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getGoods_name() {
                return goods_name == null ? "" : goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getPrice() {
                return price == null ? "" : price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Unlike the String getters there is no default mapping here; the value is returned
             * exactly as set.
             */
            public int getGoods_count() {
                return goods_count;
            }

            public void setGoods_count(int goods_count) {
                this.goods_count = goods_count;
            }

            public String getGoods_total_price() {
                return goods_total_price == null ? "" : goods_total_price;
            }

            public void setGoods_total_price(String goods_total_price) {
                this.goods_total_price = goods_total_price;
            }

            public String getFreight_price() {
                return freight_price == null ? "" : freight_price;
            }

            public void setFreight_price(String freight_price) {
                this.freight_price = freight_price;
            }

            public String getSum_total_price() {
                return sum_total_price == null ? "" : sum_total_price;
            }

            public void setSum_total_price(String sum_total_price) {
                this.sum_total_price = sum_total_price;
            }

            public String getOrder_sn() {
                return order_sn == null ? "" : order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            /**
             * The date comes back as the raw string; no format is checked or applied here.
             */
            public String getCreate_date() {
                return create_date == null ? "" : create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getPay_type() {
                return pay_type == null ? "" : pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }
        }
    }
}
