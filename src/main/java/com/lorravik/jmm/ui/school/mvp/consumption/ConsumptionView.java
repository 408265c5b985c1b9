/*
 * Screen callbacks for a refreshed balance and purchase success or failure codes.
 */
package com.lorravik.jmm.ui.school.mvp.consumption;

/**
 * desc   : 消费动作 v
 */

public interface ConsumptionView {
    void getUserBalance();

    void BuySuccess(int type);

    void BuyFailure(int type);
}
