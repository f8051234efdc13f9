/*
 * Static entry point that picks one BasePermission strategy on first use and forwards every call
 * to it. ensureImpl runs at the top of each public method and fills the shared impl field once.
 * Detection runs in a fixed order: API 23 and later, then MIUI, EMUI, Flyme, OPPO, vivo, 360 and
 * Smartisan checks based on system properties or Build.MANUFACTURER, with DefaultPermission as the
 * fallback. The dialog texts are fixed at class load from the default locale.
 */
package com.dalnoria.overlay.permission;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public final class OverlayPermissionHelper {

	/**
	 * This is cached for the life of the process and is never recomputed once set.
	 */
	private static BasePermission impl;
	/**
	 * This is evaluated once at class load. Chinese text is chosen only when the language code
	 * equals "zh", and a later locale change does not switch the strings.
	 */
	private static boolean isChinese = TextUtils.equals(Locale.getDefault().getLanguage(), "zh");
	public static final String titleText = isChinese ? "申请必需权限" : "Request Permission";

	public static final String messageText = isChinese
			? "本应用需要“悬浮窗(在其他应用的上层显示)”权限，否则无法正常工作。"
			: "This app needs the permission \"Draw over other apps (Display popup window)\", otherwise can NOT work.";
	public static final String grantText = isChinese ? "设置权限" : "TO GRANT";
	public static final String cancelText = isChinese ? "取消" : "CANCEL";
	public static final String errorText = isChinese ? "设置权限失败" : "ERROR";
	public static final String hintText = isChinese
			? "建议您上网搜索“手机型号+悬浮窗权限”来获取授予权限的方法，也可以联系我们开发团队。"
			: "Please use Google to search \"Your device + Draw over other apps (Display popup window) Permission\" to find the method to grant the permission.";
	public static final String okText = isChinese ? "好的" : "OK";

	public static boolean openSettings(Context context) {
		ensureImpl(context);
		return impl.openSettings(context);
	}

	public static String getRomName(Context context) {
		ensureImpl(context);
		return impl.getRomName();
	}

	private static void ensureImpl(Context context) {
		if (impl == null) {
			// The API level is checked before any ROM test, so a device on API 23 or later always
			// gets MarshmallowPermission, whatever its vendor.
			if (MarshmallowPermission.isSupported()) {
				impl = new MarshmallowPermission();
				return;
			}

			// Any one of the three properties being non-empty marks the device. A property that is
			// missing or unreadable counts as absent.
			boolean isMiui = SystemPropertyUtils.hasSystemProperty("ro.miui.ui.version.name")
					|| SystemPropertyUtils.hasSystemProperty("ro.miui.ui.version.code")
					|| SystemPropertyUtils.hasSystemProperty("ro.miui.internal.storage");

			if (isMiui) {
				impl = new MiuiPermission();
				return;
			}

			// This matches on a non-empty ro.build.version.emui property, or on a manufacturer
			// equal to one of two names, ignoring case.
			boolean isEmui = !TextUtils.isEmpty(SystemPropertyUtils.getSystemProperty("ro.build.version.emui"))
					|| (!TextUtils.isEmpty(android.os.Build.MANUFACTURER) && (android.os.Build.MANUFACTURER
							.equalsIgnoreCase("huawei") || android.os.Build.MANUFACTURER.equalsIgnoreCase("honour")));
			if (isEmui) {
				impl = new EmuiPermission();
				return;
			}

			// hasSmartBar only checks that the method exists, so any device whose Build declares
			// it matches here, whatever its manufacturer.
			boolean isFlyme = (!TextUtils.isEmpty(android.os.Build.MANUFACTURER) && android.os.Build.MANUFACTURER
					.equalsIgnoreCase("Meizu")) || FlymePermission.hasSmartBar();
			if (isFlyme) {
				impl = new FlymePermission();
				return;
			}

			boolean isOppo = "OPPO".equalsIgnoreCase(android.os.Build.MANUFACTURER)
					|| SystemPropertyUtils.hasSystemProperty("ro.build.version.opporom");
			if (isOppo) {
				impl = new OppoPermission();
				return;
			}

			boolean isVivo = "VIVO".equalsIgnoreCase(android.os.Build.MANUFACTURER)
					|| SystemPropertyUtils.hasSystemProperty("ro.vivo.os.version");
			if (isVivo) {
				impl = new VivoPermission();
				return;
			}

			// These are case-sensitive substring tests, unlike the equalsIgnoreCase tests above.
			boolean is360 = android.os.Build.MANUFACTURER.contains("QiKU")
					|| android.os.Build.MANUFACTURER.contains("360");
			if (is360) {
				impl = new QihooPermission();
				return;
			}

			boolean isSmartisan = "smartisan".equalsIgnoreCase(android.os.Build.MANUFACTURER)
					|| SystemPropertyUtils.hasSystemProperty("ro.smartisan.version");
			if (isSmartisan) {
				impl = new SmartisanPermission();
				return;
			}

			// This is reached only when no earlier test matched.
			impl = new DefaultPermission();
		}
	}

	public static boolean isGranted(Context context) {
		ensureImpl(context);
		return impl.isGranted(context);
	}

	public static String getTips(Context context) {
		ensureImpl(context);
		return impl.getTips(context);
	}
}
