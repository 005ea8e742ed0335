/*
 * Holds at most one shared partial wake lock that keeps the CPU running for a timeout. The context
 * is read from YueyunClient when the class loads.
 */
package com.dravivan.sdklib.util;

import android.content.Context;
import android.os.PowerManager;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;

public class WakeLockUtil {

	private static PowerManager.WakeLock wakeLock;
	private static Context context = YueyunClient.getAppContext();
	
	/**
	 * 唤醒CPU，保持工作状态
	 */
	public static void acquire(long timeout) {
		// While a lock object exists, later acquire calls do nothing, even after its timeout has
		// run out, until release() clears it.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"WakeLockUtils");
			if (wakeLock != null) {
				wakeLock.acquire(timeout);
			}
		}
	}

	/**
	 * 释放CPU资源
	 */
	public static void release() {
		if (wakeLock != null) {
			// isHeld is checked first, so a lock whose timeout has already expired is not released
			// a second time.
			if (wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			} else {
				wakeLock = null;
			}
		}
	}
}
