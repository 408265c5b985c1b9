// Stand-in for NetEase NIM SDK InvocationFuture: the outcome of a service call, handed to the callback
// set on it, written from this app's calls.
package com.netease.nimlib.sdk;

/**
 * The IM service is kept in this process, so every call has finished when its future is returned.
 * setCallback reports the outcome at once on the calling thread.
 */
public class InvocationFuture<T> {

    private final boolean success;

    private final T result;

    private final int code;

    private InvocationFuture(boolean success, T result, int code) {
        this.success = success;
        this.result = result;
        this.code = code;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(true, result, 200);
    }

    public static <T> InvocationFuture<T> failure(int code) {
        return new InvocationFuture<>(false, null, code);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
