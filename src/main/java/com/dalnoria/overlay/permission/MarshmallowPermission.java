/*
 * Strategy used on API 23 and later, where overlay access is a standard setting. isGranted asks
 * Settings.canDrawOverlays, and openSettings opens the system overlay screen for this package.
 * getTips builds a status sentence from a fresh check.
 */
package com.dalnoria.overlay.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class MarshmallowPermission extends BasePermission {

	public static boolean isSupported() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
	}

	@Override public String getTips(Context context) {
		String text = "";
		text += "Android6.0";
		// Example: when granted, the text reads "Android6.0,已允许上层显示(悬浮窗)权限,点击配置权限".
		text += isGranted(context) ? ",已允许" : ",已禁止";
		text += "上层显示(悬浮窗)权限,";
		text += "点击配置权限";
		return text;
	}

	@Override public String getRomName() {
		return "Android:" + android.os.Build.VERSION.SDK_INT;
	}

	@Override
	@TargetApi(android.os.Build.VERSION_CODES.M)
	public boolean isGranted(Context context) {
		if (isSupported()) {
			return Settings.canDrawOverlays(context);
		} else {
			// Below API 23 the method is looked up by reflection. If it is absent, getMethod
			// throws and the catch leads to returning true.
			try {
				// 反射Settings.canDrawOverlays
				Class cls = Class.forName("android.provider.Settings");
				Method m = cls.getMethod("canDrawOverlays", Context.class);
				if (m != null) {
					return (Boolean) m.invoke(null, context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Any path that cannot read the state reports granted.
		return true;
	}

	@Override public boolean openSettings(Context context) {
		Uri uri = Uri.parse("package:" + context.getPackageName());
		Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return startIntent(context, intent);
	}

}
