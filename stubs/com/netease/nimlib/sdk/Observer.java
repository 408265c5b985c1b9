// Stand-in for NetEase NIM SDK Observer: receives events from the service observers, written from this app's calls.
package com.netease.nimlib.sdk;

public interface Observer<T> {

    void onEvent(T t);
}
