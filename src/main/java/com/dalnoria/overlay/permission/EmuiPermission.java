/*
 * Strategy for EmuiPermission devices. The state comes from checkDefault, and openSettings tries
 * up to four system-manager activities in turn, stopping at the first one that starts.
 */
package com.dalnoria.overlay.permission;

import android.content.Context;
import android.content.Intent;

public final class EmuiPermission extends BasePermission {

	@Override public String getTips(Context context) {
		String tips = "";
		// The permission is rechecked on every call, and the not-granted prefix is added only when
		// the check fails.
		if (!isGranted(context)) {
			tips += "未允许悬浮窗权限,";
		}
		tips += "手机管家→通知管理(或右上角按钮)→悬浮窗管理,设置悬浮窗权限";
		return tips;
	}

	@Override public String getRomName() {
		return "EMUI@Android:" + android.os.Build.VERSION.SDK_INT;
	}

	@Override public boolean isGranted(Context context) {
		return checkDefault(context);
	}

	@Override public boolean openSettings(Context context) {
		boolean done;

		Intent intent = new Intent("huawei.intent.action.NOTIFICATIONMANAGER");
		intent.putExtra("showTabsNumber", 1); // TAB number display 
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		done = startIntent(context, intent);

		// The fallbacks reuse one Intent. Each setClassName replaces the component, but extras
		// added earlier stay on it, so the last attempt still carries showTabsNumber.
		if (!done) {
			intent = new Intent();
			// Below Lollipop this component is skipped, and the chain starts at the notification
			// manager activity.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				intent.setClassName("com.huawei.systemmanager",
						"com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
				done = startIntent(context, intent);
			}
			if (!done) {
				intent.setClassName("com.huawei.systemmanager",
				"com.huawei.notificationmanager.ui.NotificationManagmentActivity");//通知管理
				intent.putExtra("showTabsNumber", 1); // TAB number display 
				done = startIntent(context, intent);
			}
			if (!done) {
				intent.setClassName("com.huawei.systemmanager",
						"com.huawei.permissionmanager.ui.MainActivity");
				done = startIntent(context, intent);
			}
		}

		return done;
	}
}
