/*
 * Static helpers for the app's own install: the APK path from the application info, an ACTION_VIEW
 * intent that hands a file URI to the package installer, and one shared Wi-Fi lock. createWifiLock
 * must run first, because lockWifi and releaseLock return false while no lock exists.
 */
package com.norlanex.sorakuro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;

import java.io.File;

/**
 * The APK's own path, the system installer for a downloaded APK, and a Wi-Fi lock that keeps the
 * connection up during downloads.
 */
public class CuIIPSMobile {
	private static WifiManager.WifiLock wifiLock;

	public static String GetApkAbsPath(Context context) {
		return context.getApplicationInfo().sourceDir;
	}

	public static void installAPK(String apkAbsPath, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkAbsPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean createWifiLock(Context context, int lockType) {
		// A lock that is already held is kept rather than replaced, so calling create again leaves
		// the acquired lock intact.
		if (wifiLock != null && wifiLock.isHeld()) {
			return true;
		}
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return false;
		}
		// Replaces any earlier lock that is not held; the new lock starts unacquired.
		wifiLock = wifiManager.createWifiLock(lockType, "CuIIPSMobile");
		return wifiLock != null;
	}

	public static boolean lockWifi() {
		if (wifiLock == null) {
			return false;
		}
		if (!wifiLock.isHeld()) {
			// Acquires only when the lock is not held, so repeated lockWifi calls never stack more
			// than one hold on the lock.
			wifiLock.acquire();
		}
		return wifiLock.isHeld();
	}

	public static boolean releaseLock() {
		// Returns false when nothing is held, so a second release in a row reports false.
		if (wifiLock == null || !wifiLock.isHeld()) {
			return false;
		}
		wifiLock.release();
		return true;
	}
}
