/*
 * Holds an address-list response: a code, a message and a result that wraps a list of addresses.
 * Each address getter turns null into "" and each setter returns the same object, so callers can
 * chain setters and read fields without null checks.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper. code and msg are kept as raw strings and passed through unchanged.
 */
public class Address {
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
     * Only wraps the address list. getAddressList can return null when no list was set.
     */
    public static class ResultBean {
        private List<AddressListBean> addressList;

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        /**
         * Address entries are Serializable, so one can be put into an Intent or Bundle extra. The
         * enclosing wrappers are not Serializable.
         */
        public static class AddressListBean implements Serializable {
            private String addrId;
            private String name;
            private String phone;
            private String provinceId;
            private String provinceName;
            private String cityId;
            private String cityName;
            private String areaId;
            private String areaName;
            private String address;
            /**
             * isDefault and isSend are strings, not booleans. Callers compare text, and both read
             * as "" when unset.
             */
            private String isDefault;
            private String isSend;

            /* 一键添加 街 道*/
            private String streetId;
            /**
             * The street id and name follow the same null-to-empty rule as the other region
             * fields.
             */
            private String streetName;

            public String getIsSend() {
                // Every getter in this class returns "" for null. An unset field and one set to an
                // empty string therefore look the same to callers.
                return isSend == null ? "" : isSend;
            }

            /**
             * Setters return this. For example, new AddressListBean().setName(n).setPhone(p)
             * builds an entry in one expression.
             */
            public AddressListBean setIsSend(String isSend) {
                this.isSend = isSend;
                return this;
            }

            public String getAddrId() {
                return addrId == null ? "" : addrId;
            }

            public AddressListBean setAddrId(String addrId) {
                this.addrId = addrId;
                return this;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public AddressListBean setName(String name) {
                this.name = name;
                return this;
            }

            public String getPhone() {
                return phone == null ? "" : phone;
            }

            public AddressListBean setPhone(String phone) {
                this.phone = phone;
                return this;
            }

            public String getProvinceId() {
                // Region ids and names are stored in separate fields, and nothing here keeps an id
                // matched with its name. Setting one leaves the other as it was.
                return provinceId == null ? "" : provinceId;
            }

            public AddressListBean setProvinceId(String provinceId) {
                this.provinceId = provinceId;
                return this;
            }

            public String getCityId() {
                return cityId == null ? "" : cityId;
            }

            public AddressListBean setCityId(String cityId) {
                this.cityId = cityId;
                return this;
            }

            public String getAreaId() {
                return areaId == null ? "" : areaId;
            }

            public AddressListBean setAreaId(String areaId) {
                this.areaId = areaId;
                return this;
            }

            public String getAddress() {
                // address holds the detail line on its own. Province, city, area and street are
                // kept in their own fields.
                return address == null ? "" : address;
            }

            public AddressListBean setAddress(String address) {
                this.address = address;
                return this;
            }

            public String getIsDefault() {
                return isDefault == null ? "" : isDefault;
            }

            public AddressListBean setIsDefault(String isDefault) {
                this.isDefault = isDefault;
                return this;
            }

            public String getProvinceName() {
                return provinceName == null ? "" : provinceName;
            }

            public AddressListBean setProvinceName(String provinceName) {
                this.provinceName = provinceName;
                return this;
            }

            public String getCityName() {
                return cityName == null ? "" : cityName;
            }

            public AddressListBean setCityName(String cityName) {
                this.cityName = cityName;
                return this;
            }

            public String getAreaName() {
                return areaName == null ? "" : areaName;
            }

            public AddressListBean setAreaName(String areaName) {
                this.areaName = areaName;
                return this;
            }

            /* 一键添加 街 道*/
            public String getStreetId() {
                // Returns "" when no street was set.
                return streetId == null ? "" : streetId;
            }

            public AddressListBean setStreetId(String streetId) {
                this.streetId = streetId;
                return this;
            }

            public String getStreetName() {
                return streetName == null ? "" : streetName;
            }

            public AddressListBean setStreetName(String streetName) {
                this.streetName = streetName;
                return this;
            }
        }
    }
}
