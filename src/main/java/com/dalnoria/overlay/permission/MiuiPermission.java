/*
 * Strategy for MiuiPermission devices. It keys its check, tips and settings screen on a major
 * version parsed once in the constructor. Version 6 and above get the security center's per-app
 * permission editor, and version 5 gets the standard application details screen.
 */
package com.dalnoria.overlay.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class MiuiPermission extends BasePermission {

	private int majorVersion;

	public MiuiPermission() {
		// The version is parsed by substring, tested in the order 7, 6, 5. Example: "V7" gives 7,
		// while a value containing none of those digits, or a missing or empty value, gives 8.
		String version = SystemPropertyUtils.getSystemProperty("ro.miui.ui.version.name");
		if (!TextUtils.isEmpty(version)) {
			if (version.contains("7")) {
				majorVersion = 7;
			} else if (version.contains("6")) {
				majorVersion = 6;
			} else if (version.contains("5")) {
				majorVersion = 5;
			} else {
				majorVersion = 8;
			}
		} else {
			majorVersion = 8;
		}
	}

	@Override public String getTips(Context context) {
		boolean isGranted = isGranted(context);
		String tips = isGranted ? "设置悬浮窗权限" : "未开启悬浮窗权限，点击进行设置";
		// Only version 5 without the permission also gets the instruction to tap the bottom stop
		// button and restart the app.
		if (majorVersion == 5 && !isGranted) {
			tips += "，然后必须点击底部“结束运行”按钮，重启APP";
		}
		return tips;
	}

	@Override public String getRomName() {
		return "MIUIv" + majorVersion + "@Android:" + android.os.Build.VERSION.SDK_INT;
	}

	@Override public boolean isGranted(Context context) {
		boolean isGranted = true;
		// From KitKat the shared checkOp decides. Below KitKat only version 5 inspects
		// ApplicationInfo.flags, and every other version counts as granted.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			isGranted = checkOp(context, 24);
		} else {
			if (majorVersion == 5) {
				try {
					// 0x08000000 equals 134217728, so this is true exactly when that single bit is
					// set.
					isGranted = (context.getApplicationInfo().flags & 0x08000000) == 134217728;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isGranted;
	}

	@Override
	public boolean openSettings(Context context) {
		String packageName = context.getPackageName();
		boolean done = false;
		if (majorVersion >= 6) {
			// miui v6++
			Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			intent.putExtra("extra_pkgname", packageName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Each branch makes a single launch attempt and returns true as soon as it succeeds. A
			// failed launch falls through to return false.
			if (done = startIntent(context, intent)) {
				return done;
			}
		} else {
			// miui v5
			Uri packageURI = Uri.parse("package:" + context.getPackageName());
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			if (done = startIntent(context, intent)) {
				return done;
			}
		}
		return done;
	}
}
