/*
 * Serializable Lombok data holder for a user's id, name, URL, role number and flag.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class PartnerUserInfo implements Serializable {

    private long userId;
    private String userName;
    private String userUrl;
    private int userSecondPhaseRole;
    private int flag;

}
