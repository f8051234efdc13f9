/*
 * Overlay-permission support for OPPO devices: manual steps for the user, a ROM label with the SDK
 * level, BasePermission's default grant check, and fallbacks for opening a settings screen.
 */
package com.dalnoria.overlay.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class OppoPermission extends BasePermission {

	@Override public String getTips(Context context) {
		return "手机桌面→安全中心→权限隐私→悬浮窗管理→找到本应用→设为允许";
	}

	@Override public String getRomName() {
		return "OPPO@Android:" + android.os.Build.VERSION.SDK_INT;
	}

	@Override public boolean isGranted(Context context) {
		return checkDefault(context);
	}

	/**
	 * The security center's floating-window list first, then the security center itself, then the
	 * system app details page, as MiuiPermission does for v5.
	 */
	@Override public boolean openSettings(Context context) {
		Intent intent = new Intent();
		intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
		boolean done;
		// Assignment in the condition: if the floating-window list starts, return true at once.
		if (done = startIntent(context, intent)) {
			return done;
		}
		done = startIntent(context, getLaunchIntent(context, "com.coloros.safecenter"));
		// Falls back to the system app details page for this package only when the launch intent
		// also fails.
		if (!done) {
			intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
					Uri.parse("package:" + context.getPackageName()));
			done = startIntent(context, intent);
		}
		return done;
	}

}
