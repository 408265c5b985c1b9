/*
 * Runs LiveRoomActivity.getPermission only when storage, camera, audio and phone-state permissions
 * are all held, either right away or after the system grant dialog returns.
 */
package com.netease.live.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LiveRoomActivityPermissionsDispatcher {

    private static final int REQUEST_GETPERMISSION = 0;

    private static final String[] PERMISSION_GETPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE"};

    private LiveRoomActivityPermissionsDispatcher() {
    }

    static void getPermissionWithPermissionCheck(LiveRoomActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSION)) {
            target.getPermission();
        } else {
            // The answer arrives asynchronously, so the activity must pass its result callback to
            // onRequestPermissionsResult below for getPermission to run.
            ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSION, REQUEST_GETPERMISSION);
        }

    }

    static void onRequestPermissionsResult(LiveRoomActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getPermission();
                    return;
                }
                // If any permission is denied, nothing further is called.
                break;
            default:
                break;
        }
    }

}
