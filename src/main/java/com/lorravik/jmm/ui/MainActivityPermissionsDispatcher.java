/*
 * Gates MainActivity's read-write work behind the two external-storage permissions. The check
 * method runs the work at once when both permissions are held, and otherwise asks for both under
 * request code 0. The activity must pass its permission results back into
 * onRequestPermissionsResult for the work to continue.
 */
package com.lorravik.jmm.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GETREADWRITEPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_GETREADWRITEPERMISSION = 0;

    private MainActivityPermissionsDispatcher() {
    }

    static void getReadWritePermissionWithPermissionCheck(MainActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_GETREADWRITEPERMISSION)) {
            target.getReadWritePermission();
        } else {
            // The literal 0 matches REQUEST_GETREADWRITEPERMISSION and the case handled in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_GETREADWRITEPERMISSION, 0);
        }

    }

    /**
     * Only request code 0 is acted on. The work runs when every grant result is granted. If no
     * rationale should be shown, it reports never-ask; otherwise it reports a plain denial.
     */
    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case 0:
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.getReadWritePermission();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETREADWRITEPERMISSION)) {
                target.onReadWritePermissionNeverAsk();
            } else {
                target.onReadWritePermissionDenied();
            }
        default:
        }
    }
}
