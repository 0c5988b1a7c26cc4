/*
 * Runs LoginActivity.setupInterstitial behind a WRITE_EXTERNAL_STORAGE check.
 * setupInterstitialWithCheck calls it at once when the permission is held and otherwise asks for
 * it. onRequestPermissionsResult, forwarded from the activity, calls it once every requested
 * permission is granted.
 */
package io.xmode.imagestickers.ui.login;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {

    private static final String[] PERMISSION_SETUPINTERSTITIAL = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Permission results arrive through a separate callback from activity results, so this 0 does
     * not clash with LoginActivity.REQUEST_PICK_IMAGE.
     */
    private static final int REQUEST_SETUPINTERSTITIAL = 0;

    private LoginActivityPermissionsDispatcher() {
    }

    static void setupInterstitialWithCheck(LoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETUPINTERSTITIAL)) {
            target.setupInterstitial();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SETUPINTERSTITIAL, REQUEST_SETUPINTERSTITIAL);
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SETUPINTERSTITIAL:
                // Below target SDK 23 the grant array is not relied on; the current permission
                // state is checked instead, and a missing permission ends the handling.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SETUPINTERSTITIAL)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // All required permissions have been granted.
                    target.setupInterstitial();
                }

                break;
            default:
                break;
        }
    }


}
