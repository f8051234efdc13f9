/*
 * Strategy for FlymePermission devices. From KitKat on, checkOp reads the state. openSettings
 * opens the security app's per-app page for this package and, if that fails, falls back to
 * launching the security app itself.
 */
package com.dalnoria.overlay.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Method;

public final class FlymePermission extends BasePermission {

	/**
	 * This only detects whether Build declares a public hasSmartBar method. The method is never
	 * invoked, so its return value plays no part.
	 */
	public static boolean hasSmartBar() {
		Method method = null;
		try {
			// 反射查找Build.hasSmartBar()
			method = Build.class.getMethod("hasSmartBar");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return method != null;
	}

	@Override public String getTips(Context context) {
		return "手机管家→权限管理→通知管理→悬浮窗(弹框消息)与通知，设置为允许";
	}

	@Override public String getRomName() {
		return "Flyme@Android:" + android.os.Build.VERSION.SDK_INT;
	}

	@Override public boolean isGranted(Context context) {
		boolean isGranted;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			isGranted = checkOp(context, 24);
		} else {
			isGranted = true;
		}
		return isGranted;
	}

	@Override public boolean openSettings(Context context) {
		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
		intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
		intent.putExtra("packageName", context.getPackageName());
		boolean done;
		// The assignment inside the condition stores the first launch's result, and that result is
		// returned at once when it is true.
		if (done = startIntent(context, intent)) {
			return done;
		} else {
			try {
				// If the security app is not installed, the launch intent is null and startIntent
				// reports false.
				Intent appIntent = context.getPackageManager().getLaunchIntentForPackage("com.meizu.safe");
				done = startIntent(context, appIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return done;
	}
}
