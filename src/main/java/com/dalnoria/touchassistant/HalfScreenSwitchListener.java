/*
 * Handles the half-screen switch. It writes the checked state to the activity's settings and to
 * ConfigStore under SHOW_HALF_WHEN_FULLSCREEN, then asks CoreService to reload its configuration.
 */
package com.dalnoria.touchassistant;

import android.widget.CompoundButton;

final class HalfScreenSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	HalfScreenSwitchListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		activity.settings.halfScreen = isChecked;
		ConfigStore.instance.setBool("SHOW_HALF_WHEN_FULLSCREEN",
				isChecked);
		CoreService
				.reloadConfig(activity.getApplicationContext());
	}
}
