package com.utils;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission gate in front of OpenGalleryActivity.openCamera: camera and external storage write.
 */
final class OpenGalleryActivityPermissionsDispatcher {
  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Identifies this request in onRequestPermissionsResult. Any other request code is ignored.
   */
  private static final int REQUEST_OPENCAMERA = 4;

  private OpenGalleryActivityPermissionsDispatcher() {
  }

  static void openCameraWithPermissionCheck(OpenGalleryActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  static void onRequestPermissionsResult(OpenGalleryActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
      // openCamera runs only when both permissions were granted; any denial goes to
      // cameraPermissionDenied, which shows a toast.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } else {
        target.cameraPermissionDenied();
      }
      break;
      default:
      break;
    }
  }
}
