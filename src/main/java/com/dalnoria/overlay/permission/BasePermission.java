/*
 * Shared base for the per-ROM overlay permission strategies: subclasses report whether the
 * permission is granted, open a settings screen and give a tip string. checkDefault and checkOp
 * read the permission state through AppOpsManager. startIntent launches a screen and turns any
 * launch failure into false, so callers can move on to the next intent.
 */
package com.dalnoria.overlay.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

public abstract class BasePermission {
	/**
	 * Before KitKat there is no AppOpsManager to query, so the permission is assumed granted.
	 */
	static boolean checkDefault(Context context) {
		boolean isGranted;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			isGranted = checkOp(context, 24);
		} else {
			isGranted = true;
		}
		return isGranted;
	}

	static public Intent getLaunchIntent(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		// This returns null when the package has no launchable activity. Passing that null to
		// startIntent throws inside its try block, so the result is false.
		return packageManager.getLaunchIntentForPackage(packageName);
	}

	/**
	 * 通过反射调用AppOpsManager.checkOp检查悬浮窗权限(op 24), 出错时视为已授权。
	 * 参数op未使用, 始终检查24。
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean checkOp(Context context, int op) {
		final int apiVersion = Build.VERSION.SDK_INT;
		if (apiVersion >= Build.VERSION_CODES.KITKAT) {
			try {
				AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				Class[] paramTypes = new Class[3];
				paramTypes[0] = Integer.TYPE;
				paramTypes[1] = Integer.TYPE;
				paramTypes[2] = String.class;
				// The lookup uses parameter types int, int, String. The call passes the op code,
				// Binder.getCallingUid() and this package's name, and any mode other than
				// MODE_ALLOWED counts as not granted.
				Method method = AppOpsManager.class.getMethod("checkOp", paramTypes);
				Object[] args = new Object[3];
				args[0] = 24;
				args[1] = Binder.getCallingUid();
				args[2] = context.getPackageName();
				int mode = ((Integer) method.invoke(appOpsManager, args));
				return mode == AppOpsManager.MODE_ALLOWED;// 0:AppOpsManager.MODE_ALLOWED
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// This line is also the result on API levels below KitKat.
		return true;
	}

	static public boolean startIntent(Context context, Intent intent) {
		boolean done;
		try {
			// NEW_TASK is added because the context may not be an Activity. Every exception,
			// including ActivityNotFoundException or a null intent, becomes false.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			done = true;
		} catch (Exception e) {
			done = false;
			e.printStackTrace();
		}
		return done;
	}

	public abstract boolean isGranted(Context context);

	public abstract boolean openSettings(Context context);

	public abstract String getTips(Context context);

	public String getRomName() {
		// Example: manufacturer X on API 23 yields "X@Android:23". Most subclasses replace the
		// manufacturer with a ROM label.
		return android.os.Build.MANUFACTURER + "@Android:" + android.os.Build.VERSION.SDK_INT;
	}
}
