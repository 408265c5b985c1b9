// Stand-in for Novate NovateException: turns any failure into a com.tamic.novate.Throwable, written from this app's calls.
package com.tamic.novate.exception;

import com.google.gson.JsonParseException;
import com.tamic.novate.Throwable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class NovateException {

    private static final int ERROR_UNKNOWN = 1000;
    private static final int ERROR_PARSE = 1001;
    private static final int ERROR_NETWORK = 1002;
    private static final int ERROR_TIMEOUT = 1003;

    /**
     * A non-2xx answer keeps its HTTP status as the code. Network, timeout and JSON failures get
     * codes 1002, 1003 and 1001; anything else 1000. An error that already is a Novate Throwable
     * is returned as it is.
     */
    public static Throwable handleException(java.lang.Throwable e) {
        if (e instanceof Throwable) {
            return (Throwable) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            return new Throwable(e, httpException.code(), "网络错误(HTTP " + httpException.code() + ")");
        }
        if (e instanceof SocketTimeoutException) {
            return new Throwable(e, ERROR_TIMEOUT, "连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new Throwable(e, ERROR_NETWORK, "网络连接失败");
        }
        if (e instanceof IOException) {
            return new Throwable(e, ERROR_NETWORK, "网络错误");
        }
        if (e instanceof JsonParseException || e instanceof NumberFormatException) {
            return new Throwable(e, ERROR_PARSE, "解析错误");
        }
        return new Throwable(e, ERROR_UNKNOWN, "未知错误");
    }
}
