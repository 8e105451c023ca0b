/*
 * Handles the storage permission flow for SplashActivity: it asks for read and write storage with
 * request code 0 and sends the answer back to the activity. Full approval calls need. A denial
 * with rationale calls refuse, and one without rationale calls never.
 */
package com.app.bookstore.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  private static final int REQUEST_NEED = 0;

  private static final String[] PERMISSION_NEED = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void needWithPermissionCheck(SplashActivity target) {
    // If already granted, need runs straight away; otherwise a rationale is shown if needed, or
    // the permissions are requested.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEED)) {
      target.need();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEED)) {
        target.show();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEED, REQUEST_NEED);
      }
    }
  }

  static void proceedNeedPermissionRequest(SplashActivity target) {
    ActivityCompat.requestPermissions(target, PERMISSION_NEED, REQUEST_NEED);
  }

  static void cancelNeedPermissionRequest(SplashActivity target) {
    target.refuse();
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEED:
        // need runs only if every result is granted. Without a rationale the denial is treated as
        // "never ask again", so never is called. Other request codes are ignored.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.need();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEED)) {
            target.never();
          } else {
            target.refuse();
          }
        }
        break;
      default:
        break;
    }
  }
}
