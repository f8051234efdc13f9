/*
 * Thin wrapper that writes an error and its stack trace to logcat.
 */
package analytics.sdk;

import android.util.Log;

public final class SdkLog
{
	public static void error(String tag, String message, Exception e)
	{
		Log.e(tag, message, e);
	}
}
