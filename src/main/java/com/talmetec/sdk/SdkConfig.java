package com.talmetec.sdk;

import android.content.Context;

import analytics.sdk.DeviceHelper;

public final class SdkConfig
{
	public static String sdkChannel = null;
	public static String sdkSecret = null;
	public static String processName;
	public static String deviceModel;
	public static boolean initialized;
	private static double locationCache[];
    private static String cachedAppKey = null;
    private static String cachedDeviceId = null;
	public static boolean activityTrackingEnabled;
	public static boolean errorReportingEnabled;
	public static boolean sessionTrackingEnabled;
	public static String getSdkVersion(){
		return "5.4.2";
	}
	public static long sessionTimeoutMs;
	
	static {
		processName = "";
		deviceModel = "";
		initialized = false;
		locationCache = null;
		sessionTimeoutMs = 30000L;
		activityTrackingEnabled = true;
		errorReportingEnabled = true;
		sessionTrackingEnabled = true;
	}	

	/**
	 * Returns the cached location, which is never set.
	 */
	public static double[] getLocation()
	{
		return locationCache;
	}

	/**
	 * Returns the app key read through DeviceHelper, caching the first result.
	 * 
	 * @param context
	 *            the Context to read the App key from
	 * @return the App key
	 */
	public static String getAppKey(Context context) {
		// A null result is not cached, so later calls ask DeviceHelper.readAppKey again until it
		// returns a value.
		if (cachedAppKey == null)
			cachedAppKey = DeviceHelper.readAppKey(context);
		return cachedAppKey;
	}
	public static String getDeviceId(Context context) {
		// Same caching rule as the app key: only a non-null device id is kept.
		if (cachedDeviceId == null)
			cachedDeviceId = DeviceHelper.readDeviceId(context);
		return cachedDeviceId;
	}

}
