/*
 * Sends the two network calls behind the purchase presenter. expense posts a purchase for the
 * current user and reports BuySuccess(0) or BuyFailure(1); getUserBalance fetches the balance,
 * stores it in JmmConfig and then notifies the presenter. Both take the user id from
 * JmmConfig.getUser().
 */
package com.lorravik.jmm.ui.school.mvp.consumption;

import android.content.Context;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.school.bean.CollegeVideoDetail;
import com.lorravik.jmm.ui.school.bean.GetUserBalance;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 消费动作 model
 */

public class ConsumptionModel {
    /**
     * Presenter that receives every result callback of this model.
     */
    private ConsumptionPresenter cp;


    public ConsumptionModel(ConsumptionPresenter cp) {
        this.cp = cp;
    }

    public void expense(final Context mContext, String typeId, String type, String question, String lbRoomId) {
        Map<String, Object> map = new HashMap<>();
        //userId（用户id）
        map.put("userId", JmmConfig.getUser().getUserId());
        //type类型
        map.put("type", type);
        //typeId
        map.put("typeId", typeId);
        //question和lbRoomId均非空时才传
        if (!StringUtil.isBlank(question) && !StringUtil.isBlank(lbRoomId)) {
            //问题内容
            map.put("question", question);
            // question and lbRoomId are sent only together; if either is blank, neither goes into
            // the request.
            map.put("lbRoomId", lbRoomId);
        }
        NovateUtils.getInstance().Post(mContext, Url.expense.getUrl(), map, new NovateUtils.setRequestReturn<CollegeVideoDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                // A network error counts as failure code 1, the same as a server rejection.
                cp.BuyFailure(1);
            }

            @Override
            public void onNext(CollegeVideoDetail response) {
                // A null response reports neither success nor failure.
                if (null != response) {
                    if (response.getCode().equals("0")) {
                        // Success is always reported with code 0.
                        cp.BuySuccess(0);
                    } else {
                        cp.BuyFailure(1);
                        ToastUtils.Toast(mContext, response.getMsg());
                    }
                }
            }
        });
    }

    /*获取用户余额*/
    public void getUserBalance(final Context mContext) {
        Map<String, Object> map = new HashMap<>();
        //userId（用户id）
        map.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post(mContext, Url.getUserBalance.getUrl(), map, new NovateUtils.setRequestReturn<GetUserBalance>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetUserBalance response) {
                if (null != response) {
                    if (response.getCode().equals("0")) {
                        // The balance is stored before the presenter is notified, so a view
                        // reading JmmConfig sees the new value.
                        JmmConfig.setUserBalance(response.getResult().getBalance());
                        cp.getUserBalance();
                    } else {
                        // A non-zero code only shows the server message; the presenter is not
                        // called.
                        ToastUtils.Toast(mContext, response.getMsg());
                    }

                }
            }
        });
    }

}
