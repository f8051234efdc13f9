/*
 * Handles the vibrate switch. It writes the checked state to the activity's settings and to
 * ConfigStore under VIBRATE, then asks CoreService to reload its configuration.
 */
package com.dalnoria.touchassistant;

import android.widget.CompoundButton;

final class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	VibrateSwitchListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.settings.vibrate = isChecked;
		ConfigStore.instance.setBool("VIBRATE", isChecked);
		CoreService
				.reloadConfig(activity.getApplicationContext());
	}
}
