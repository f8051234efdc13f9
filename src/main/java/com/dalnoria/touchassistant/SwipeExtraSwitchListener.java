/*
 * Keeps the swipe-extra switch in step with the activity's settings and the SWIPE_EXTRA flag in
 * ConfigStore, then has CoreService reload, with no view change.
 */
package com.dalnoria.touchassistant;

import android.widget.CompoundButton;

final class SwipeExtraSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	SwipeExtraSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		activity.settings.swipeExtra = isChecked;
		ConfigStore.instance.setBool("SWIPE_EXTRA", isChecked);
		CoreService.reloadConfig(activity.getApplicationContext());
	}
}
