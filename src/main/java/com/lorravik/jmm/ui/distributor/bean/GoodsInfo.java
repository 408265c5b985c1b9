/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these fields.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class GoodsInfo {
    private long id;
    private String name;
    private int number;
    private String cover; //商品封面
    private String unit; //计量单位
}
