/*
 * Holds one ranked entry with name or WeChat, ranking, phone and total price, all strings set
 * together by the constructor. Each getter maps null to "", and each setter returns this so
 * updates can be chained.
 */
package com.lorravik.jmm.ui.school.bean;

public class OPPBean {

    /**
     * nameOrWechat :
     * ranking : 4
     * phone :
     * TotalPrice : 450321.00
     */


    private String nameOrWechat;
    private String ranking;
    private String phone;
    private String totalPrice;

    /**
     * Arguments go in the order name, ranking, phone, total price. Null is accepted for any of
     * them because the getters return "".
     */
    public OPPBean(String nameOrWechat, String ranking, String phone, String totalPrice) {
        this.nameOrWechat = nameOrWechat;
        this.ranking = ranking;
        this.phone = phone;
        this.totalPrice = totalPrice;
    }

    public String getNameOrWechat() {
        return nameOrWechat == null ? "" : nameOrWechat;
    }

    public OPPBean setNameOrWechat(String nameOrWechat) {
        this.nameOrWechat = nameOrWechat;
        return this;
    }

    public String getRanking() {
        return ranking == null ? "" : ranking;
    }

    public OPPBean setRanking(String ranking) {
        this.ranking = ranking;
        return this;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public OPPBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getTotalPrice() {
        return totalPrice == null ? "" : totalPrice;
    }

    public OPPBean setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }
}
