/*
 * Holds a single telephone number string, with accessors generated by Lombok.
 */
package com.lorravik.jmm.ui.home.bean;

import lombok.Data;

@Data
public class TelephoneInfo {
    /**
     * 电话
     */
    private String tel;
}
