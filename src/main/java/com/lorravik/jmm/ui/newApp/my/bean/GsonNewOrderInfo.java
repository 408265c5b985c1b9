/*
 * Wraps a list of NewOrderInfo with Lombok-generated accessors, equals and hashCode. The
 * hand-written toString prints the list through getOrderList and shows null when it is unset.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class GsonNewOrderInfo {

    @Getter
    @Setter
    private List<NewOrderInfo> orderList;

    @Override
    public String toString() {
        return "GsonNewOrderInfo(" +
                "orderList=" + getOrderList() +
                ')';
    }
}
