package com.lorravik.jmm.ui.newApp.my.activity;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs saveImg() only once both storage permissions are granted. If they are missing, it requests
 * them first.
 */
@SuppressLint("NewApi")
final class WeiTuoShuActivityPermissionsDispatcher {
  /**
   * This code marks the storage request. onRequestPermissionsResult must see the same value to act
   * on the result.
   */
  private static final int REQUEST_SAVEIMG = 3;

  private static final String[] PERMISSION_SAVEIMG = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private WeiTuoShuActivityPermissionsDispatcher() {
  }

  /**
   * With both permissions held, saveImg() runs at once. Otherwise the result comes back later
   * through the activity's onRequestPermissionsResult.
   */
  static void saveImgWithPermissionCheck(@NonNull WeiTuoShuActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEIMG)) {
      target.saveImg();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEIMG, REQUEST_SAVEIMG);
    }
  }

  /**
   * @param target The target of the calling onRequestPermissionsResult method. If it is a class, e.g. Activity, ensure that this class is public. Inner classes must be static.
   * @param requestCode The request code passed in {@link android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[])}
   * @param grantResults The grant results for the corresponding permissions which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED} or {@link android.content.pm.PackageManager#PERMISSION_DENIED}. Never null.
   */
  static void onRequestPermissionsResult(@NonNull WeiTuoShuActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVEIMG:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.saveImg();
      } else {
        // A denial with no rationale to show means the user chose not to be asked again. Only then
        // is saveImgNeverAsk() called; a plain denial does nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEIMG)) {
          target.saveImgNeverAsk();
        }
      }
      break;
      default:
      break;
    }
  }
}
