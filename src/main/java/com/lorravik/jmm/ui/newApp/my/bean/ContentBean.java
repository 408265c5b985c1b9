/*
 * Carries eight string values that are stored and returned unchanged through plain getters and
 * setters, so an unset field reads back as null and an empty string stays empty.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;

@Data
public class ContentBean {

    private String allJx;
    private String allYx;
    private String allCount;
    private String jxAdd;
    private String jxReduce;
    private String yhAdd;
    private String yhReduce;
    private String allHg;

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public void setAllHg(String allHg) {
        this.allHg = allHg;
    }

    public void setAllJx(String allJx) {
        this.allJx = allJx;
    }

    public void setAllYx(String allYx) {
        this.allYx = allYx;
    }

    public void setJxAdd(String jxAdd) {
        this.jxAdd = jxAdd;
    }

    public void setJxReduce(String jxReduce) {
        this.jxReduce = jxReduce;
    }

    public void setYhAdd(String yhAdd) {
        this.yhAdd = yhAdd;
    }

    public void setYhReduce(String yhReduce) {
        this.yhReduce = yhReduce;
    }

    public String getAllJx() {
        return allJx;
    }

    public String getAllYx() {
        return allYx;
    }

    public String getAllCount() {
        return allCount;
    }

    public String getJxAdd() {
        return jxAdd;
    }

    public String getJxReduce() {
        return jxReduce;
    }

    public String getYhAdd() {
        return yhAdd;
    }

    public String getYhReduce() {
        return yhReduce;
    }

    public String getAllHg() {
        return allHg;
    }
}
