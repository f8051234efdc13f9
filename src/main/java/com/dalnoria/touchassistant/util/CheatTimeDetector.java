package com.dalnoria.touchassistant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

/**
 * Watches for the clock being changed and moves the ad-mode end time by the same amount, so
 * setting the clock back does not stretch the usable time. The reference is shared, so the
 * activity's and the service's detectors apply one change only once.
 */
public class CheatTimeDetector extends BroadcastReceiver {

	private static long wallRef = System.currentTimeMillis();
	private static long elapsedRef = SystemClock.elapsedRealtime();

	private final Context context;

	public CheatTimeDetector(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		context.registerReceiver(this, filter);
	}

	public void stop() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		long wall = System.currentTimeMillis();
		long elapsed = SystemClock.elapsedRealtime();
		long shift = (wall - wallRef) - (elapsed - elapsedRef);
		wallRef = wall;
		elapsedRef = elapsed;
		if (shift != 0) {
			AdUtils.shiftEndTime(ctx, shift);
		}
	}
}
