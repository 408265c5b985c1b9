/*
 * Typed result callback whose next, error and cancel handlers are empty, so responses are dropped
 * unless a subclass overrides them.
 */
package com.utils.httpinterface;

import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxResultCallback;

public class HttpBeanCallback<T> extends RxResultCallback<T> {

    @Override
    public void onNext(Object tag, int code, String msg, T response) {

    }

    @Override
    public void onError(Object tag, Throwable e) {

    }

    @Override
    public void onCancel(Object tag, Throwable e) {

    }
}
