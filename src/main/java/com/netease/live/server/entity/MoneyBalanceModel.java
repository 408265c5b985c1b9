package com.netease.live.server.entity;

/**
 * The gold-coin balance returned by college/getUserBalance.
 */
public class MoneyBalanceModel {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
