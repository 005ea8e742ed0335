/*
 * Reports whether the app holds every given permission, checking each one against this process's
 * pid and uid.
 */
package com.dravivan.sdklib.util;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.dravivan.sdklib.protocol.SdkInitializer;

public class PermissionUtil {

	private static int checkPermission(String permission) {
		if (permission == null) {
			throw new IllegalArgumentException("permission is null");
		}

		return SdkInitializer.getAppContext().checkPermission(permission,
				Process.myPid(), Process.myUid());
	}

	/**
	 * Check that all given permissions are granted
	 */
	public static boolean hasPermissions(String... permissions) {
		// Before API 23 there are no runtime grants, so everything is reported as held.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return true;

		// Returns false at the first permission that is not granted. An empty list gives true, and
		// a null entry throws.
		for (String permission : permissions) {
			if (!(checkPermission(permission) == PackageManager.PERMISSION_GRANTED)) {
				return false;
			}
		}
		return true;
	}
	
}
