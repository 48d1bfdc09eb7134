/*
 * A plain stand-in for the analytics service's client (no registry here serves it): it sends
 * nothing and only logs how long each screen stayed in front.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {
	private static long resumedAt;

	public static void onResume(Context context) {
		resumedAt = SystemClock.elapsedRealtime();
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", context.getClass().getSimpleName() + " shown for "
				+ (SystemClock.elapsedRealtime() - resumedAt) + " ms");
	}
}
