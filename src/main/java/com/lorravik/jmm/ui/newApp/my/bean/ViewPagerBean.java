/*
 * Carries one pager item's url, pic and type. Its getters turn null into an empty string, and its
 * setters return this so calls can chain.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.AllArgsConstructor;

/**
 * The only constructor takes url, pic and type in that declaration order.
 */
@AllArgsConstructor
public class ViewPagerBean {
    private String url;
    private String pic;
    private String type;

    public String getPic() {
        return pic == null ? "" : pic;
    }

    public ViewPagerBean setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public String getUrl() {
        return url==null?"":url;
    }

    public ViewPagerBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public ViewPagerBean setType(String type) {
        this.type = type;
        return this;
    }
}
