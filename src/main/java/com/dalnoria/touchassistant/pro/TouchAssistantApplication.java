/*
 * Sets the process-wide licensed flag when the app starts, and true comes only from
 * AdUtils.isUnlocked. Otherwise a licence check runs through LicenseVerifier, unless an allowed
 * check was recorded within the last 7 days by day of year. The verifier reports through the
 * LicenseCallback methods here. onAllow records today's day. A denial, missing Google services or
 * an application error opens LicenceErrorActivity, sends a don't-allow broadcast and schedules
 * DelayedDismissTask 6 seconds later.
 */
package com.dalnoria.touchassistant.pro;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalnoria.license.LicenceErrorActivity;
import com.dalnoria.license.LicenceErrorReceiver;
import com.dalnoria.license.LicenseCallback;
import com.dalnoria.license.LicenseVerifier;
import com.dalnoria.touchassistant.ConfigStore;
import com.dalnoria.touchassistant.util.AdUtils;

import java.util.Calendar;

public class TouchAssistantApplication extends Application implements LicenseCallback {

	/**
	 * Set only in onCreate; no licence callback here changes it.
	 */
	private static boolean licensed = false;
    
	public static boolean isLicensed() {
		return licensed;
	}

	public static void attachApplication(Activity activity) {
		activity.getApplication();
	}
	
	private LicenseVerifier licenceChecker;

	private void handleLicenceError(String msg) {
		LicenceErrorReceiver.sendDontAllowBroadcast(this);
		LicenseVerifier.log("onError->"+msg);
		Handler handler = new Handler(Looper.getMainLooper());
		// The handler is bound to the main looper, so DelayedDismissTask runs on the main thread
		// 6000 ms later, whichever thread called this.
		handler.postDelayed(new DelayedDismissTask(this), 6000);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (AdUtils.isUnlocked(this)) {
			licensed = true;
		} else {
			licensed = false;
			// skip the licence check within 7 days of the last allowed check
			try {
				ConfigStore.init(this);
				Calendar calendar = Calendar.getInstance();
				int todayDay = calendar.get(Calendar.DAY_OF_YEAR);
				// The default of todayDay - 7 gives offset 7 on a first run, which is outside the
				// skip window, so the check runs.
				int checkDay = ConfigStore.instance.getInt("FADE_TIME_TIME",
						todayDay - 7);
				int offsetDay = todayDay - checkDay;
				new StringBuilder("todayDay->").append(todayDay).append("  checkDay->").append(checkDay).append(" offsetDay->").append(offsetDay);
				// If the check day was 100 and today is 104, the offset is 4 and the check is
				// skipped. If today is 3 and the check day was 360, the offset is negative and the
				// check runs.
				if (offsetDay < 7 && offsetDay >= 0) {
					return;
				}
			} catch (Exception e) {
				// A failure while reading the store is logged, and the code goes on to run the
				// check.
				e.printStackTrace();
			}
			// The verifier is created lazily and then reused for later checks.
			if (licenceChecker == null) {
				licenceChecker = new LicenseVerifier(this, this);
			}
			LicenseVerifier verifier = licenceChecker;
			// The checking flag stops a second check from starting while one is in progress.
			if (!verifier.checking) {
				verifier.checking = true;
				// Without Google services the flag is cleared, the checker is released, and the
				// missing service is reported through the callbacks.
				if (!LicenseVerifier.isGoogleServiceAvailable(verifier.context)) {
					verifier.checking = false;
					verifier.callback.onRelease();
					verifier.callback.onNoGoogleService();
					return;
				}
				verifier.checker.checkAccess(verifier);
			}
		}
	}


	@Override
	public final void onNoGoogleService() {
		Toast.makeText(this, "No google service", Toast.LENGTH_LONG).show();
		LicenceErrorActivity.launch(this, 2, 99999);
		handleLicenceError("onNoGoogleService");

	}


	@Override
	public final void onRelease() {
		if (licenceChecker != null) {
			LicenseVerifier verifier = licenceChecker;
			try {
				// Errors from destroy are only logged, so onRelease never throws from here.
				verifier.checker.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onDontAllow(int reason) {
		LicenceErrorActivity.launch(this, 2, reason);
		handleLicenceError(new StringBuilder().append("onDontAllow[")
				.append(reason).append("]").toString());
	}

	@Override
	public final void onAllow() {
		try {
			Calendar calendar = Calendar.getInstance();
			int todayDay = calendar.get(Calendar.DAY_OF_YEAR);
			// ConfigStore.instance must already be set by init in onCreate; any failure here is
			// only logged.
			ConfigStore.instance.setInt("FADE_TIME_TIME", todayDay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onApplicationError(int errorCode) {
		LicenceErrorActivity.launch(this, 3, errorCode);
		handleLicenceError(new StringBuilder().append("onApplicationError[")
				.append(errorCode).append("]").toString());
	}

}
