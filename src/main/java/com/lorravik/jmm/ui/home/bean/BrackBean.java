/*
 * A generic answer whose result is a bare int rather than an object, alongside the usual code and
 * msg strings.
 */
package com.lorravik.jmm.ui.home.bean;

import lombok.Data;

@Data
public class BrackBean {
    private String code;
    private String msg;
    private int result;
}
