/*
 * Presenter that confirms a coin purchase: it compares the stored user balance with the price and
 * shows a two-line dialog either to confirm the spend or to offer recharging. Confirming sends the
 * expense request through ConsumptionModel, whose results come back through BuySuccess and
 * BuyFailure and are passed on to the view. setUserBalance fetches the balance, which returns
 * through getUserBalance.
 */
package com.lorravik.jmm.ui.school.mvp.consumption;

import android.content.Context;

import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialogTwoContent;
import com.lorravik.jmm.contant.JmmConfig;

/**
 * desc   : 消费动作 presenter
 */

public class ConsumptionImp implements ConsumptionPresenter {
    private ConsumptionModel cm;
    private ConsumptionView cv;
    private Context mContext;

    public ConsumptionImp(ConsumptionView cv, Context mContext) {
        this.cv = cv;
        this.mContext = mContext;
        // The model gets this presenter as the target of its result callbacks.
        cm = new ConsumptionModel(this);
    }

    @Override
    public void ConsumerExpense(final String typeId, String price, final String type, String title, final String question, final String lbRoomId) {
        try {
            // Both values are parsed as doubles, e.g. balance "12.5" and price "10" lead to the
            // confirm dialog; a non-numeric or missing value throws and is shown by the catch
            // below.
            if (Double.parseDouble(JmmConfig.getUser().getBalance()) >= Double.parseDouble(price)) {
                PromptDialogTwoContent promptDialog = new PromptDialogTwoContent(mContext, title, "需要：" + StringUtil.getIsInteger(price) + "金币", "剩余：" + StringUtil.getIsInteger(JmmConfig.getUser().getBalance()) + "金币", new PromptDialogTwoContent.OnDialogClickListener() {
                    @Override
                    public void clickListener(String playUrl, int state) {

                        // State 0 reports BuyFailure(1) only for type "1"; state 1 sends the
                        // expense request.
                        if (state == 0) {
                            if (type.equals("1")) {
                                cv.BuyFailure(1);
                            }
                        } else if (state == 1) {
                            cm.expense(mContext, typeId, type, question, lbRoomId);
                        }
                    }
                });

                // Type "1" labels the confirm button "购买", type "2" "报名"; other types keep the
                // dialog's default label.
                if (type.equals("1")) {
                    promptDialog.setTextSureBtn("购买");
                } else if (type.equals("2")) {
                    promptDialog.setTextSureBtn("报名");
                }
                promptDialog.showDialog();
                // Neither an outside touch nor back closes the dialog, so it ends only through its
                // buttons.
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.setCancelable(false);
            } else {
                PromptDialogTwoContent promptDialog = new PromptDialogTwoContent(mContext, "您的金币余额不足", "需要：" + StringUtil.getIsInteger(price) + "金币", "剩余：" + StringUtil.getIsInteger(JmmConfig.getUser().getBalance()) + "金币", new PromptDialogTwoContent.OnDialogClickListener() {
                    @Override
                    public void clickListener(String playUrl, int state) {
                        if (state == 0) {
                            if (type.equals("1")) {
                                cv.BuyFailure(1);
                            }
                        } else if (state == 1) {
                            // Low balance: state 1 (the "去充值" button) reports BuyFailure(0), a
                            // code distinct from the 1 used for failed or declined purchases.
                            cv.BuyFailure(0);
                        }
                    }
                });
                promptDialog.setTextSureBtn("去充值");
                promptDialog.showDialog();
                // Only for type "1" is the low-balance dialog locked; for other types it can be
                // dismissed by back or an outside touch.
                if (type.equals("1")) {
                    promptDialog.setCanceledOnTouchOutside(false);
                    promptDialog.setCancelable(false);
                }
            }
        } catch (Exception e) {
            // Parse failures and other exceptions end with a toast of the message and no view
            // callback.
            ToastUtils.Toast(mContext, e.getMessage());
        }
    }

    @Override
    public void getUserBalance() {
        cv.getUserBalance();
    }

    @Override
    public void BuySuccess(int type) {
        cv.BuySuccess(type);
    }

    @Override
    public void BuyFailure(int type) {
        cv.BuyFailure(type);
    }

    /**
     * Not part of the presenter interface; the fetched balance is stored by the model before
     * getUserBalance notifies the view.
     */
    public void setUserBalance() {
        cm.getUserBalance(mContext);
    }
}
