/*
 * Follows the same flow for a single-object response. GsonUtils.fromJsonObject parses it against
 * resultClass, and code "0" sends the payload to onSuccess. Any other code, or a thrown exception,
 * sends a message to onFail, and cancellation does nothing.
 */
package com.utils.httpinterface;

import com.evletor.library.utils.RLog;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.utils.GsonUtils;

/**
 * 普通类型请求回调
 */
public abstract class HttpCallBack extends RxStringCallback {

    private Class resultClass;

    public HttpCallBack(Class resultClass) {
        this.resultClass = resultClass;
    }

    @Override
    public void onNext(Object tag, String t) {
        try {
            RLog.e("InsNovate", t);
            ReponseInfo reponseInfo = GsonUtils.fromJsonObject(t, resultClass);
            if (reponseInfo.getCode().equals("0")) {
                onSuccess(reponseInfo.getData());
            } else {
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
        // Transport errors report a fixed message instead of the exception text, unlike parse
        // failures in onNext.
        onFail("请求错误");
    }

    @Override
    public void onCancel(Object tag, Throwable e) {

    }
}
