// Stand-in for NetEase NIM SDK auth.AuthServiceObserver: registers observers of the login status and of other devices, written from this app's calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {

    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();

    private final List<Observer<List<OnlineClient>>> clientObservers = new ArrayList<>();

    AuthServiceObserver() {
    }

    /**
     * The list of other devices never changes in this process, so these observers are kept but
     * never called.
     */
    public synchronized void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        clientObservers.remove(observer);
        if (register) {
            clientObservers.add(observer);
        }
    }

    public synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.remove(observer);
        if (register) {
            statusObservers.add(observer);
        }
    }

    /**
     * Works on a copy, since an observer may unregister or log out from inside onEvent.
     */
    void notifyOnlineStatus(StatusCode code) {
        List<Observer<StatusCode>> copy;
        synchronized (this) {
            copy = new ArrayList<>(statusObservers);
        }
        for (Observer<StatusCode> observer : copy) {
            observer.onEvent(code);
        }
    }
}
