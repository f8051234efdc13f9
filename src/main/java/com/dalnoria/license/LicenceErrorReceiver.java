package com.dalnoria.license;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives the app's own "licence not allowed" broadcast; a subclass acts on it in onReceive.
 */
public abstract class LicenceErrorReceiver extends BroadcastReceiver {
	public static final String ACTION_DONT_ALLOW = "com.dalnoria.license.ACTION_DONT_ALLOW";

	/**
	 * Sent to this app only.
	 */
	public static void sendDontAllowBroadcast(Context context) {
		Intent intent = new Intent(ACTION_DONT_ALLOW);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	public void register(Context context) {
		context.registerReceiver(this, new IntentFilter(ACTION_DONT_ALLOW));
	}
}
