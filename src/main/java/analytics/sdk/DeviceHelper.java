/*
 * Static lookups of device and app facts through Android system services: whether a network is
 * connected, the app key from manifest meta-data, and the ANDROID_ID. No state is shared.
 */
package analytics.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public final class DeviceHelper
{
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, so the check below returns false then.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The app key from the application's meta-data "ANALYTICS_APPKEY", or null.
	 */
	public static String readAppKey(Context context)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// An app with no meta-data leaves metaData null; null is returned instead of throwing.
			return info.metaData == null ? null : info.metaData.getString("ANALYTICS_APPKEY");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	public static String readDeviceId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
