/*
 * Makes MySignatureActivity.ToApplyForPermissions run only when both external-storage read and
 * write permissions are held. If they are already held, it runs at once; otherwise they are
 * requested with request code 1.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MySignatureActivityPermissionsDispatcher {
  private static final int REQUEST_TOAPPLYFORPERMISSIONS = 1;

  private static final String[] PERMISSION_TOAPPLYFORPERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MySignatureActivityPermissionsDispatcher() {
  }

  static void ToApplyForPermissionsWithPermissionCheck(MySignatureActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOAPPLYFORPERMISSIONS)) {
      target.ToApplyForPermissions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOAPPLYFORPERMISSIONS, REQUEST_TOAPPLYFORPERMISSIONS);
    }
  }

  static void onRequestPermissionsResult(MySignatureActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOAPPLYFORPERMISSIONS:
      // The activity's permission result is routed here: the action runs only when every requested
      // permission was granted, otherwise RefusedPermissions is called, and other request codes
      // are ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.ToApplyForPermissions();
        } else {
          target.RefusedPermissions();
        }
        break;
      default:
        break;
    }
  }
}
