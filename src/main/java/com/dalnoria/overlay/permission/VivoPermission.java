/*
 * Strategy for VivoPermission devices. The state comes from checkDefault. openSettings launches a
 * security app's main activity and, if that fails, the system settings app's launch intent.
 */
package com.dalnoria.overlay.permission;

import android.content.Context;
import android.content.Intent;

public final class VivoPermission extends BasePermission {


	@Override public String getTips(Context context) {
		return "方法①手机桌面→设置→更多设置→权限管理→右侧“权限”选项卡→悬浮窗→找到本应用→设为允许\n" +
				"方法②手机桌面→i管家→软件管理→悬浮窗管理→找到本应用→设为允许";
	}

	@Override public boolean isGranted(Context context) {
		return checkDefault(context);
	}

	@Override public boolean openSettings(Context context) {
		// done starts true, so a successful first launch returns true, and only the fallback's
		// result can make it false.
		boolean done = true;
		Intent intent = new Intent("com.iqoo.secure");
		intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
		if (startIntent(context, intent)) {
		} else {
			Intent appIntent = getLaunchIntent(context, "com.android.settings");
			done = startIntent(context, appIntent);
		}
		return done;
	}

}
