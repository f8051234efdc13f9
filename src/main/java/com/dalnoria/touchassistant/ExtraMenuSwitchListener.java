/*
 * Turns the extra menu on or off. It stores the flag in the activity's settings and in ConfigStore
 * under EXTRA_MENU, shows or hides the matching slot rows, then has CoreService reload its config.
 */
package com.dalnoria.touchassistant;

import android.view.View;
import android.widget.CompoundButton;

final class ExtraMenuSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	ExtraMenuSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		activity.settings.extraEnabled = isChecked;
		ConfigStore.instance.setBool("EXTRA_MENU", isChecked);
		// Slots 5 to 11 are the extra ring.
		for (int i = 5; i < 12; ++i) {
			// funcLayoutIds must hold at least 12 ids here. GONE takes the rows out of the layout
			// rather than leaving blank space.
			activity.findViewById(activity.funcLayoutIds[i]).setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
		CoreService.reloadConfig(activity.getApplicationContext());
	}
}
