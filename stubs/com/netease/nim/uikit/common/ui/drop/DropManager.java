// Stand-in for NetEase NIM UIKit common.ui.drop.DropManager: the drag-to-clear unread badge manager, written from this app's calls.
package com.netease.nim.uikit.common.ui.drop;

/**
 * No badge is ever dragged in this app, so the manager holds no state. destroy drops the shared
 * instance, and the next getInstance makes a fresh one.
 */
public class DropManager {

    private static DropManager instance;

    private DropManager() {
    }

    public static synchronized DropManager getInstance() {
        if (instance == null) {
            instance = new DropManager();
        }
        return instance;
    }

    public void destroy() {
        synchronized (DropManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
