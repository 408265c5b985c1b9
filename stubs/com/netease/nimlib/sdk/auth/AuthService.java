// Stand-in for NetEase NIM SDK auth.AuthService: logs the IM account in and out and keeps its status, written from this app's calls.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Obtained through NIMClient.getService. Status changes are reported to the observers registered on
 * AuthServiceObserver.
 */
public class AuthService {

    /** The code the SDK gives for a rejected account or token. */
    private static final int CODE_WRONG_ACCOUNT = 302;

    private LoginInfo loginInfo;

    private StatusCode status = StatusCode.UNLOGIN;

    AuthService() {
    }

    /**
     * An empty account or token is rejected with code 302 and status PWD_ERROR.
     */
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            loginInfo = null;
            setStatus(StatusCode.PWD_ERROR);
            return InvocationFuture.failure(CODE_WRONG_ACCOUNT);
        }
        loginInfo = info;
        setStatus(StatusCode.LOGINED);
        return InvocationFuture.success(info);
    }

    public synchronized void logout() {
        loginInfo = null;
        setStatus(StatusCode.LOGOUT);
    }

    /**
     * No other device can be logged in, so there is nothing to kick and the call succeeds.
     */
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        return InvocationFuture.success(null);
    }

    private void setStatus(StatusCode newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        NIMClient.getService(AuthServiceObserver.class).notifyOnlineStatus(newStatus);
    }
}
