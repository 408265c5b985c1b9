// Stand-in for NetEase NIM UIKit api.model.main.LoginSyncDataStatusObserver: the data-sync state after login, written from this app's calls.
package com.netease.nim.uikit.api.model.main;

public class LoginSyncDataStatusObserver {

    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    private LoginSyncDataStatusObserver() {
    }

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /**
     * Called on logout. The in-process IM service syncs no data from a server after login, so
     * there is no sync state left to clear.
     */
    public void reset() {
    }
}
