/*
 * Actions and callbacks of the purchase presenter: start a coin expense, relay balance refreshes
 * and purchase results.
 */
package com.lorravik.jmm.ui.school.mvp.consumption;

/**
 * desc   : 消费动作 p
 */

public interface ConsumptionPresenter {
    void ConsumerExpense(String typeId, String price, String type, String title, String question, String lbRoomId);

    void getUserBalance();

    void BuySuccess(int type);

    void BuyFailure(int type);
}
