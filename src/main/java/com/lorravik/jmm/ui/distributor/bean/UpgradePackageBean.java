/*
 * Holds one upgrade package: its combo name, cover picture and price, all kept as strings.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class UpgradePackageBean {
    private String combo_name;
    private String combo_pic_cover;
    private String combo_price;
}
