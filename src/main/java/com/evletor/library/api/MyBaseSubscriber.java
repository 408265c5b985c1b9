package com.evletor.library.api;

import android.content.Context;

import com.tamic.novate.BaseSubscriber;

/**
 * The app's base for Novate subscribers (NovateUtils and the multipart uploads through MyApi).
 * Subclasses implement onNext(T) and onError(com.tamic.novate.Throwable); both are called on the
 * main thread.
 */
public abstract class MyBaseSubscriber<T> extends BaseSubscriber<T> {

    public MyBaseSubscriber(Context context) {
        super(context);
    }
}
