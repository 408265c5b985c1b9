/*
 * Holds one banner image path, with accessors generated by Lombok @Data.
 */
package com.lorravik.jmm.ui.school.bean;

import lombok.Data;

@Data
public class BannerInfo {
    private String imgPath;
}
