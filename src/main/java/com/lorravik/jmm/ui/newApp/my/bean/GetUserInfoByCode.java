/*
 * Wraps, under result, the product name plus a name and phone number found for a code; the getters
 * only read, and nothing in the class sets any field.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

/**
 * Product and dealer found for an authorization code.
 */
public class GetUserInfoByCode {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String productName;
        private String name;
        private String phone;

        public String getProductName() {
            return productName;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
