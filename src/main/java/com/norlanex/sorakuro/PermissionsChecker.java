/*
 * Checks one permission for this process's pid and uid through the application context, returning
 * true only for PERMISSION_DENIED.
 */
package com.norlanex.sorakuro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Tells whether the app still lacks a runtime permission.
 */
public class PermissionsChecker {
	private final Context mContext;

	public PermissionsChecker(Context context) {
		// The application context is kept so that holding this object never keeps an activity
		// alive.
		mContext = context.getApplicationContext();
	}

	public boolean lacksPermission(String permission) {
		return mContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED;
	}
}
