/*
 * Drives IntroActivity1's camera and storage permission flow.
 * checkForPermissionsWithPermissionCheck calls checkForPermissions at once if all three
 * permissions are held. Otherwise it requests them under code 0. The result then comes back
 * through onRequestPermissionsResult, which calls checkForPermissions only if every grant
 * succeeded.
 */
package com.welvato.patient.ui.activities;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class IntroActivity1PermissionsDispatcher {
	/**
	 * The request code matched when results return. Results under any other code are ignored.
	 */
	private static final int REQUEST_CHECKFORPERMISSIONS = 0;

	private static final String[] PERMISSION_CHECKFORPERMISSIONS = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

	private IntroActivity1PermissionsDispatcher() {
	}

	static void checkForPermissionsWithPermissionCheck(IntroActivity1 target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKFORPERMISSIONS)) {
			target.checkForPermissions();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_CHECKFORPERMISSIONS, REQUEST_CHECKFORPERMISSIONS);
		}
	}

	static void onRequestPermissionsResult(IntroActivity1 target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CHECKFORPERMISSIONS:
			// If any one of the three permissions is denied, checkForPermissions is not called.
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.checkForPermissions();
			}
			break;
			default:
			break;
		}
	}
}
