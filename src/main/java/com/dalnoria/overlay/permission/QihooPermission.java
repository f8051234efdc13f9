/*
 * Strategy for QihooPermission devices. The state comes from checkDefault. openSettings first
 * tries an overlay activity inside the system settings app, then a security app's entry activity,
 * reusing one Intent so that only the component changes.
 */
package com.dalnoria.overlay.permission;

import android.content.Context;
import android.content.Intent;

public final class QihooPermission extends BasePermission {

	@Override public String getTips(Context context) {
		return "手机桌面→设置→应用权限管理→权限管理→找到本应用→悬浮窗→设为允许";
	}

	@Override public boolean isGranted(Context context) {
		return checkDefault(context);
	}

	@Override public boolean openSettings(Context context) {
		boolean done = false;
		Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
		if (done = startIntent(context, intent)) {
			return done;
		} else {
			intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
			done = startIntent(context, intent);
		}
		return done;
	}

}
