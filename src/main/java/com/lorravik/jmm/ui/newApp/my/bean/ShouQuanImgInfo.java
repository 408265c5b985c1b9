/*
 * Lombok @Data bean with one string field, cardUrl, and generated accessors.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;

@Data
public class ShouQuanImgInfo {

    private String cardUrl;
}
