/*
 * Holds one comparison entry with ranking, user name, tel and business detail text, all strings
 * given at construction. Getters return "" for null fields; the setters return void, so unlike
 * OPPBean they cannot be chained.
 */
package com.lorravik.jmm.ui.school.bean;

public class PKBean {

    /**
     * ranking : 2
     * userName :
     * tel :
     * businessDetail :
     */

    private String ranking;
    private String userName;
    private String tel;
    private String businessDetail;

    /**
     * Arguments go in the order ranking, user name, tel, detail. All four are String, so swapping
     * two still compiles.
     */
    public PKBean(String ranking, String userName, String tel, String businessDetail) {
        this.ranking = ranking;
        this.userName = userName;
        this.tel = tel;
        this.businessDetail = businessDetail;
    }

    public String getRanking() {
        return ranking==null?"":ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getUserName() {
        return userName==null?"":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel==null?"":tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBusinessDetail() {
        return businessDetail==null?"":businessDetail;
    }

    public void setBusinessDetail(String businessDetail) {
        this.businessDetail = businessDetail;
    }
}
