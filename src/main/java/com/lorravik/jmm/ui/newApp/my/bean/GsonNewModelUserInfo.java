/*
 * Wraps one NewModelUserInfo with Lombok-generated accessors, equals and hashCode; toString is
 * written by hand and reads the field through getUser.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class GsonNewModelUserInfo {

    @Getter
    @Setter
    private NewModelUserInfo user;

    @Override
    public String toString() {
        return "GsonNewModelUserInfo(" +
                "user=" + getUser() +
                ')';
    }
}
