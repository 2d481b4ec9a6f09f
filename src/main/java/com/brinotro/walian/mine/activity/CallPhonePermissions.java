package com.brinotro.walian.mine.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs callHotline only while CALL_PHONE is granted, and asks for it otherwise.
 */
final class CallPhonePermissions {

  static void requestCallPhone(ContactUsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CALL_PHONE)) {
      target.callHotline();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS_CALL_PHONE, REQUEST_CALL_PHONE);
    }
  }

  /**
   * Denied with no rationale to show leads to onCallPhoneDenied. Denied with a rationale leads to
   * showCallPhoneRationale. Other request codes are ignored.
   */
  static void handleRequestResult(ContactUsActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL_PHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callHotline();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CALL_PHONE)) {
          target.onCallPhoneDenied();
        } else {

          target.showCallPhoneRationale();
        }
        break;
        default:
    }
  }

  /**
   * Must match the code passed to requestPermissions above. The screen's base (TitleActivity) sees
   * every result first and answers 0 to 6 as its own requests, so this one is 7.
   */
  private static final int REQUEST_CALL_PHONE = 7;

  private static final String[] PERMISSIONS_CALL_PHONE = new String[]{"android.permission.CALL_PHONE"};

  private CallPhonePermissions() {
  }
}
