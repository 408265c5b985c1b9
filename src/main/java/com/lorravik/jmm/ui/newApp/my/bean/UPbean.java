package com.lorravik.jmm.ui.newApp.my.bean;

/**
 * Reply to changing an order's delivery address; only the code is read.
 */
public class UPbean {

    private String code;

    public String getCode() {
        return code;
    }
}
