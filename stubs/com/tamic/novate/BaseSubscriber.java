// Stand-in for Novate BaseSubscriber: an rx Subscriber whose errors arrive as com.tamic.novate.Throwable, written from this app's calls.
package com.tamic.novate;

import android.content.Context;

import com.tamic.novate.exception.NovateException;

import rx.Subscriber;

/**
 * Subclasses implement onNext(T) and onError(com.tamic.novate.Throwable). Any failure of the
 * observable, including an exception thrown by onNext, is converted by
 * {@link NovateException#handleException} and passed to onError(Throwable).
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    public BaseSubscriber(Context context) {
    }

    public abstract void onError(Throwable e);

    @Override
    public void onError(java.lang.Throwable e) {
        onError(NovateException.handleException(e));
    }

    @Override
    public void onCompleted() {
    }
}
