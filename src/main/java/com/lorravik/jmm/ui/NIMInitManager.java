package com.lorravik.jmm.ui;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * 云信在主进程里的初始化：App calls init(true) once after UIKit is set up. It watches the IM login
 * status for the whole process and logs each change.
 */
public class NIMInitManager {
    private static final String TAG = "NIMInitManager";

    private static final NIMInitManager instance = new NIMInitManager();

    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            Log.i(TAG, "NIM online status: " + code);
        }
    };

    private NIMInitManager() {
    }

    public static NIMInitManager getInstance() {
        return instance;
    }

    /**
     * true registers the observer, false removes it.
     */
    public void init(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }
}
