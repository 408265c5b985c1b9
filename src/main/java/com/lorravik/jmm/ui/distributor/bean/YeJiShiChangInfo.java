/*
 * Plain Lombok data holder for one user's id, name, role, group performance and type.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

/**
 * 业绩市场信息
 */
@Data
public class YeJiShiChangInfo {

    private int user_id;
    private String user_name;
    private int user_second_phase_role;
    private double account_group_performance;
    private int bazaar_type;
}
