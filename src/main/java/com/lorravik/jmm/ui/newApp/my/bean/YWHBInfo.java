/*
 * Holds one user's id, name, role code, own performance figure and a list of ChanPinPinLieInfo,
 * plus isLoad and isOpen flags. Lombok @Data adds getters, equals, hashCode and toString.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class YWHBInfo {
    private long user_id;
    private String user_name;
    private int user_second_phase_role;
    private double account_myself_performance;
    /**
     * For these boolean fields Lombok names the getters isLoad() and isOpen(), which pair with
     * setLoad and setOpen below.
     */
    private boolean isLoad;
    private boolean isOpen;
    private List<ChanPinPinLieInfo> lieInfo;

    public void setAccount_myself_performance(double account_myself_performance) {
        this.account_myself_performance = account_myself_performance;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show up here.
     */
    public void setLieInfo(List<ChanPinPinLieInfo> lieInfo) {
        this.lieInfo = lieInfo;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_second_phase_role(int user_second_phase_role) {
        this.user_second_phase_role = user_second_phase_role;
    }
}
