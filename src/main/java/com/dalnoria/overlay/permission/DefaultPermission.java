/*
 * Fallback strategy used when no ROM-specific class matches: it reads the state with checkDefault
 * and opens the standard overlay-permission settings screen for this package.
 */
package com.dalnoria.overlay.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DefaultPermission extends BasePermission {

	@Override public String getTips(Context context) {
		return "请在自带的安全中心/手机管家等权限管理中允许“悬浮窗”权限，否则无法正常使用。";
	}

	@Override public boolean isGranted(Context context) {
		return checkDefault(context);
	}

	@Override public boolean openSettings(Context context) {
		Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
				Uri.parse("package:" + context.getPackageName()));
		return startIntent(context, intent);
	}

}
