/*
 * Runs runtime permission checks for TitleActivity, one permission group at a time. Each request
 * method checks the group first. If it is already held, the activity's granted callback runs at
 * once. If not, the system dialog is shown with that group's request code. The activity must pass
 * its permission result to onRequestPermissionsResult, which maps the code back to the group. It
 * then calls exactly one of the granted, denied or never-ask-again callbacks. The request codes,
 * permission arrays and callbacks are kept in fixed pairs, so a new group needs all three, plus a
 * case in the switch.
 */
package com.brinotro.walian.base.core;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Request or forward to the corresponding implementation permission
 */
final class PermissionRequester {

    /**
     * Request codes, one per permission group. onRequestPermissionsResult uses them to tell which
     * group a system result belongs to, so each must stay distinct and stay paired with its array
     * below.
     */
    private static final int REQUEST_LOCATION = 0;

    private static final int REQUEST_CAMERA = 1;

    private static final int REQUEST_ACCOUNTS = 2;

    private static final int REQUEST_CALL_LOG = 3;

    private static final int REQUEST_PHONE_STATE = 4;

    private static final int REQUEST_SMS = 5;

    private static final int REQUEST_STORAGE = 6;

    /**
     * Each group holds exactly one permission. The same array is used for the check, the request
     * and the rationale test, so a result always refers to that permission.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission
            .ACCESS_FINE_LOCATION};


    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};


    private static final String[] ACCOUNTS_PERMISSIONS = new String[]{Manifest.permission.GET_ACCOUNTS};


    private static final String[] CALL_LOG_PERMISSIONS = new String[]{Manifest.permission.READ_CALL_LOG};


    private static final String[] PHONE_STATE_PERMISSIONS = new String[]{Manifest.permission
            .READ_PHONE_STATE};


    private static final String[] SMS_PERMISSIONS = new String[]{Manifest.permission.READ_SMS};

    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission
            .WRITE_EXTERNAL_STORAGE};

    /**
     * Holds static helpers only and is never instantiated.
     */
    private PermissionRequester() {
    }

    /**
     * If the permission is already granted, onCallLogGranted runs at once and no system dialog
     * appears. Otherwise the system is asked, and the answer comes back later through
     * onRequestPermissionsResult under REQUEST_CALL_LOG.
     */
    static void requestCallLog(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CALL_LOG_PERMISSIONS)) {
            target.onCallLogGranted();
        } else {
            ActivityCompat.requestPermissions(target, CALL_LOG_PERMISSIONS, REQUEST_CALL_LOG);
        }
    }


    /**
     * Follows the same check-then-request pattern for the phone state group and
     * REQUEST_PHONE_STATE.
     */
    static void requestPhoneState(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
            target.onPhoneStateGranted();
        } else {
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS,
                    REQUEST_PHONE_STATE);
        }
    }

    /**
     * Follows the same check-then-request pattern for the accounts group and REQUEST_ACCOUNTS.
     */
    static void requestAccounts(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, ACCOUNTS_PERMISSIONS)) {
            target.onAccountsGranted();
        } else {
            ActivityCompat.requestPermissions(target, ACCOUNTS_PERMISSIONS, REQUEST_ACCOUNTS);
        }
    }

    /**
     * Follows the same check-then-request pattern for the SMS group and REQUEST_SMS.
     */
    static void requestSms(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, SMS_PERMISSIONS)) {
            target.onSmsGranted();
        } else {
            ActivityCompat.requestPermissions(target, SMS_PERMISSIONS, REQUEST_SMS);
        }
    }


    /**
     * Follows the same check-then-request pattern for the camera group and REQUEST_CAMERA.
     */
    static void requestCamera(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.onCameraGranted();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    /**
     * Follows the same check-then-request pattern for fine location and REQUEST_LOCATION.
     */
    static void requestLocation(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationGranted();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    /**
     * Follows the same check-then-request pattern for external storage writes and REQUEST_STORAGE.
     */
    static void requestStorage(TitleActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStorageGranted();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    /**
     * The hosting activity must forward its permission result here. The request code picks the
     * group. The result counts as granted only when verifyPermissions accepts every entry in
     * grantResults. A refusal is then split by the rationale check into never-ask-again or a plain
     * denial.
     */
    static void onRequestPermissionsResult(TitleActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // Exactly one location callback runs per result, so the activity can always count
                // on a single outcome.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        // Never ask again is selected, or device policy prohibits the app from having
                        // that permission. So, disable that feature, or fall back to another situation.
                        target.onLocationNeverAskAgain();
                    } else {
                        // The rationale may still be shown, so this refusal is a plain denial and
                        // the permission can be requested again later.
                        target.onLocationDenied();
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        // Never ask again is selected, or device policy prohibits the app from having
                        // that permission. So, disable that feature, or fall back to another situation.
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraDenied();
                    }
                }
                break;
            case REQUEST_ACCOUNTS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onAccountsGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, ACCOUNTS_PERMISSIONS)) {
                        // Never ask again is selected, or device policy prohibits the app from having
                        // that permission. So, disable that feature, or fall back to another situation.
                        target.onAccountsNeverAskAgain();
                    } else {
                        target.onAccountsDenied();
                    }
                }
                break;
            case REQUEST_CALL_LOG:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCallLogGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_LOG_PERMISSIONS)) {
                        // Never ask again is selected, or device policy prohibits the app from having
                        // that permission. So, disable that feature, or fall back to another situation.
                        target.onCallLogNeverAskAgain();
                    } else {
                        target.onCallLogDenied();
                    }
                }
                break;
            case REQUEST_PHONE_STATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneStateGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                        // Never ask again is selected, or device policy prohibits the app from having
                        // that permission. So, disable that feature, or fall back to another situation.
                        target.onPhoneStateNeverAskAgain();
                    } else {
                        target.onPhoneStateDenied();
                    }
                }
                break;
            case REQUEST_SMS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onSmsGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, SMS_PERMISSIONS)) {
                        // Never ask again is selected, or device policy prohibits the app from having
                        // that permission. So, disable that feature, or fall back to another situation.
                        target.onSmsNeverAskAgain();
                    } else {
                        target.onSmsDenied();
                    }
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStorageGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        // Never ask again is selected, or device policy prohibits the app from having
                        // that permission. So, disable that feature, or fall back to another situation.
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            // Codes not issued by this class trigger no callback.
            default:
                break;
        }
    }
}
