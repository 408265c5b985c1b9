/*
 * Pairs a list of YWHBInfo entries with one UserAccoUuntDetail; Lombok's @Data generates the
 * accessors.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

import lombok.Data;

@Data
public class GsonYWHBInfo {
    private List<YWHBInfo> userList;

    private UserAccoUuntDetail userAccountDetail;
}
