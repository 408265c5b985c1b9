/*
 * Holds a single UserBankInfo under the bankCard field, through Lombok-generated accessors.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;

@Data
public class GsonUserBankInfo {

    private UserBankInfo bankCard;
}
