/*
 * Wraps one ZhiZhaoCallbackInfo in the businessLicense field, with accessors generated by Lombok.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;

@Data
public class GsonZhiZhaoCallbackInfo {
    private ZhiZhaoCallbackInfo businessLicense;
}
