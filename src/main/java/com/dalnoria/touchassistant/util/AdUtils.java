package com.dalnoria.touchassistant.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.ConfigStore;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.pro.TouchAssistantApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ad mode (the Chinese locale at start, kept by TouchAssistantApplication.isLicensed()): the app is
 * usable until an end time kept in ConfigStore. Only ads add time: recordAdEvent credits the given
 * hours. Out of ad mode the licence check is the gate.
 */
public final class AdUtils {

	private static final String KEY_END_TIME = "AD_ACTIVE_END_TIME";
	private static final long HOUR = 60 * 60 * 1000L;

	public static String usageDescription = "中国用户可通过广告获得可用时长：每展示一次横幅广告增加8小时，"
			+ "每打开一次插屏广告增加16小时。可用时长用完后，主题、应用内隐藏、快捷方式、冻结、清理设置和功能选择将暂停使用，"
			+ "直到再次获得时长。";

	private static UpdateListener updateListener;

	public static boolean isUnlocked(Context context) {
		return ColorPickerDialog.isChinaRegion();
	}

	/** The end timestamp of the usable time (0 when none was ever credited). */
	public static long getRemainingTime(Context context) {
		ConfigStore.init(context.getApplicationContext());
		return Long.parseLong(ConfigStore.instance.getString(KEY_END_TIME, "0"));
	}

	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
	}

	public static int getRemainingHours(Context context) {
		long left = getRemainingTime(context) - System.currentTimeMillis();
		return left > 0 ? (int) (left / HOUR) : 0;
	}

	/** True in ad mode once the time has run out, and then the user is told so. */
	public static boolean isFreeVersion(Context context) {
		if (!TouchAssistantApplication.isLicensed() || getRemainingTime(context) > System.currentTimeMillis()) {
			return false;
		}
		Toast.makeText(context, R.string.toast_usage_time_out, Toast.LENGTH_LONG).show();
		return true;
	}

	/** Credits kind hours (8 for a banner exposure, 16 for an opened interstitial). */
	public static void recordAdEvent(int kind, Context context) {
		long now = System.currentTimeMillis();
		setEndTime(context, Math.max(getRemainingTime(context), now) + kind * HOUR);
	}

	/** Moves the end time along with a change of the clock, so the time left stays the same. */
	static void shiftEndTime(Context context, long shift) {
		setEndTime(context, getRemainingTime(context) + shift);
	}

	private static void setEndTime(Context context, long end) {
		ConfigStore.instance.setString(KEY_END_TIME, String.valueOf(end));
		if (updateListener != null) {
			updateListener.onUpdate();
		}
	}

	public static void registerCountDown(UpdateListener listener) {
		updateListener = listener;
	}

	public static void release() {
		updateListener = null;
	}

	/** Height in dp of a full-width banner at the 640x100 banner ratio. */
	public static int getBannerHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (dm.widthPixels / dm.density * 100 / 640);
	}

	/** Ads are loaded by the settings screen only; the service has none to load. */
	public static void loadAds(Context context) {
	}
}
