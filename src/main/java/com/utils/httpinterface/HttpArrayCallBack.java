/*
 * Parses each string response with GsonUtils.fromJsonArray against resultClass and gives the
 * subclass one outcome: onSuccess with the payload when code is "0", otherwise onFail with the
 * server message. Parse exceptions and transport errors also end in onFail with the exception
 * message, and cancellation does nothing.
 */
package com.utils.httpinterface;

import android.util.Log;

import com.evletor.library.utils.RLog;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.utils.GsonUtils;

public abstract class HttpArrayCallBack extends RxStringCallback {

    private Class resultClass;

    public HttpArrayCallBack(Class resultClass) {
        this.resultClass = resultClass;
    }

    @Override
    public void onNext(Object tag, String t) {
        try {
            RLog.e("InsNovate", t);
            ReponseInfo reponseInfo = GsonUtils.fromJsonArray(t, resultClass);

            // A null code throws here, so it reaches onFail through the catch block with the
            // exception message.
            if (reponseInfo.getCode().equals("0")) {
                onSuccess(reponseInfo.getData());
            } else {
                if (reponseInfo.getMsg() != null) {
                    Log.e("HttpCallBack", tag + ":" + reponseInfo.getMsg());
                }
                onFail(reponseInfo.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail(e.getMessage());
        }
    }

    public abstract void onSuccess(Object result);

    public abstract void onFail(String errorInfo);

    @Override
    public void onError(Object tag, Throwable e) {
        e.printStackTrace();
        onFail(e.getMessage());
    }

    @Override
    public void onCancel(Object tag, Throwable e) {

    }
}
