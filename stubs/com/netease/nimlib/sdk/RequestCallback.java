// Stand-in for NetEase NIM SDK RequestCallback: result of an InvocationFuture, written from this app's calls.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
