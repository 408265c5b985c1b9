package com.lorravik.jmm.ui.distributor.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One chosen goods line of a stock transfer, sent to the server as JSON (Gson) in the
 * {goodsId, number} form the other goods lists of the app use.
 */
@Data
@AllArgsConstructor
public class ExchangeGoods {
    private long goodsId;
    private int number;
}
