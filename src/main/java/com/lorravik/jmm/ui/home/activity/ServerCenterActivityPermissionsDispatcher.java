/*
 * Gates consultPhone behind the CALL_PHONE permission. If the permission is already held, it calls
 * straight through; otherwise it requests it and later sends the result to consultPhone or
 * onConsultPhoneDenied.
 */
package com.lorravik.jmm.ui.home.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ServerCenterActivityPermissionsDispatcher {
  private static final String[] PERMISSION_CONSULTPHONE = new String[] {"android.permission.CALL_PHONE"};

  /**
   * Identifies this request in onRequestPermissionsResult, and results with any other request code
   * are ignored.
   */
  private static final int REQUEST_CONSULTPHONE = 2;

  private ServerCenterActivityPermissionsDispatcher() {
  }

  static void consultPhoneWithPermissionCheck(ServerCenterActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONSULTPHONE)) {
      target.consultPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CONSULTPHONE, REQUEST_CONSULTPHONE);
    }
  }

  static void onRequestPermissionsResult(ServerCenterActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CONSULTPHONE:
      // verifyPermissions checks the granted results of this request before the call goes ahead.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.consultPhone();
      } else {
        target.onConsultPhoneDenied();
      }
      break;
      default:
      break;
    }
  }
}
