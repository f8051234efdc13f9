package com.dalnoria.license;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Holds one licence check: the licensing client (checker) answers through the result method
 * dontAllow, which clears checking and passes the result on to the callback.
 */
public class LicenseVerifier {
	private static final String TAG = "LicenseVerifier";
	/** The store app that provides the licensing service. */
	private static final String STORE_PACKAGE = "com.android.vending";

	public boolean checking;
	public Context context;
	public LicenseCallback callback;
	public LicenseChecker checker;

	public LicenseVerifier(Context context, LicenseCallback callback) {
		this.context = context;
		this.callback = callback;
		checker = new LicenseChecker();
	}

	/**
	 * True when the store app that provides the licensing service is installed.
	 */
	public static boolean isGoogleServiceAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	void dontAllow(int reason) {
		checking = false;
		callback.onDontAllow(reason);
	}
}
