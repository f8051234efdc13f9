/*
 * Finishes MainActivity when the close-system-dialogs broadcast arrives. On the reload-funcs
 * action it reads every function slot again from ConfigStore, then rebinds the activity's function
 * layouts and main button listeners. A null intent is ignored.
 */
package com.dalnoria.touchassistant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class MainActivityReceiver extends BroadcastReceiver {

	private MainActivity activity;

	private MainActivityReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	MainActivityReceiver(MainActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		final String action = intent.getAction();
		// TextUtils.equals accepts a null action, and a null action matches neither branch.
		if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			activity.finish();
		} else if (TextUtils.equals(action, "com.dalnoria.touchassistant.MainActivity.ACTION_RELOAD_FUNCS")) {
			// 重新读取已保存的功能并刷新界面
			AppSettings settings = activity.settings;
			// Every slot is refreshed in place, by index, before the two rebinding calls run.
			for (int i = 0; i < settings.funcs.length; ++i) {
				settings.funcs[i] = ConfigStore.loadFunc(ConfigStore.instance, i);
			}
			activity.bindFuncLayouts();
			activity.bindMainButtonListeners();
		}
	}
}
