// Stand-in for NetEase NIM SDK StatusCode: login status of the IM account, written from this app's calls.
package com.netease.nimlib.sdk;

public enum StatusCode {

    UNLOGIN,

    LOGINED,

    LOGOUT,

    /** The account or token was rejected. */
    PWD_ERROR;

    /**
     * True when the SDK gives up logging in by itself and the user has to log in again. A plain
     * logout is not such a state.
     */
    public boolean wontAutoLoginForever() {
        return this == PWD_ERROR;
    }
}
