package com.lorravik.jmm.ui.distributor.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One goods line picked up from the inventory, sent to the server as goodsJson (Gson) in the
 * {goodsId, number} form.
 */
@Data
@AllArgsConstructor
public class ManagementLading {
    private String goodsId;
    private int number;
}
