/*
 * Carries a single refresh-type string, given at construction and replaceable through the setter.
 */
package com.lorravik.jmm.bean;

public class RefreshEvent {

    private  String Refreshtype;
    public RefreshEvent(String Refreshtype)
    {
        this.Refreshtype = Refreshtype;
    }

    public String getRefreshtype() {
        return Refreshtype;
    }

    public void setRefreshtype(String refreshtype) {
        Refreshtype = refreshtype;
    }
}
