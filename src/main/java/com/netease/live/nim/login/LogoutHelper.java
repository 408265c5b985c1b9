/*
 * Resets client-side state on logout by clearing the demo cache, resetting the login sync observer
 * and destroying the drop manager.
 */
package com.netease.live.nim.login;

import com.netease.live.DemoCache;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.ui.drop.DropManager;

public class LogoutHelper {
    public static void logout() {
        // 清理缓存&清除状态
        DemoCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
        DropManager.getInstance().destroy();
    }
}
