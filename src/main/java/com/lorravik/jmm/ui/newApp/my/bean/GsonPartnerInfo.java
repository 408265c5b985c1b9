/*
 * Pairs one ContentBean with a list of PartnerUserInfo. Lombok generates accessors, equals and
 * hashCode over both fields. The hand-written toString prints each field through its getter, so a
 * field never set shows as null.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class GsonPartnerInfo {

    @Getter
    @Setter
    private ContentBean content;
    @Getter
    @Setter
    private List<PartnerUserInfo> userList;

    @Override
    public String toString() {
        return "GsonPartnerInfo(" +
                "content=" + getContent() +
                ", userList=" + getUserList() +
                ')';
    }
}
