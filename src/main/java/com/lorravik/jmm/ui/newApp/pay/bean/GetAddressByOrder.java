/*
 * Holds an order's address response: a code and msg envelope with a ResultBean of the recipient's
 * name, phone and address parts. The envelope getters return the fields as stored, null included.
 * Each ResultBean getter replaces null with "", so callers can join the address parts without
 * checking each one. ResultBean setters return the bean so they can be chained.
 */
package com.lorravik.jmm.ui.newApp.pay.bean;

public class GetAddressByOrder {

    /**
     * code : 0
     * msg : 请求获取成功
     */

    private String code;
    private String msg;
    /**
     * Not guarded: getResult returns null when no result was set, so check it before reading any
     * address field.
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
         * The address is split into province, city, area, street and a detail line, stored next to
         * the recipient's name and phone; all of these start as null.
         */
        private String saAddress;
        private String saAreaName;
        private String saCityName;
        private String saName;
        private String saPhone;
        private String saProvinceName;
        private String saStreetName;

        public String getSaName() {
            // For example, a null saName returns "", and any other value comes back unchanged; the
            // same rule holds for every getter below.
            return saName == null ? "" : saName;
        }

        public ResultBean setSaName(String saName) {
            this.saName = saName;
            return this;
        }

        public String getSaPhone() {
            return saPhone == null ? "" : saPhone;
        }

        public ResultBean setSaPhone(String saPhone) {
            this.saPhone = saPhone;
            return this;
        }

        public String getSaProvinceName() {
            return saProvinceName == null ? "" : saProvinceName;
        }

        public ResultBean setSaProvinceName(String saProvinceName) {
            this.saProvinceName = saProvinceName;
            return this;
        }

        public String getSaCityName() {
            return saCityName == null ? "" : saCityName;
        }

        public ResultBean setSaCityName(String saCityName) {
            this.saCityName = saCityName;
            return this;
        }

        public String getSaAreaName() {
            return saAreaName == null ? "" : saAreaName;
        }

        public ResultBean setSaAreaName(String saAreaName) {
            this.saAreaName = saAreaName;
            return this;
        }

        public String getSaStreetName() {
            return saStreetName == null ? "" : saStreetName;
        }

        public ResultBean setSaStreetName(String saStreetName) {
            this.saStreetName = saStreetName;
            return this;
        }

        public String getSaAddress() {
            return saAddress == null ? "" : saAddress;
        }

        public ResultBean setSaAddress(String saAddress) {
            this.saAddress = saAddress;
            return this;
        }
    }
}
