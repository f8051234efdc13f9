/*
 * Stores the show-menu-bar switch in the activity's settings and in ConfigStore under
 * SHOW_MENUBAR. It then shows or hides the menu-title switch to match and reloads the service
 * config.
 */
package com.dalnoria.touchassistant;

import android.view.View;
import android.widget.CompoundButton;

final class ShowMenuBarSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	ShowMenuBarSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		// The menu-title switch only matters while the menu bar is shown.
		activity.settings.showMenuBar = isChecked;
		ConfigStore.instance.setBool("SHOW_MENUBAR", isChecked);
		activity.showMenuTitleSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		CoreService.reloadConfig(activity.getApplicationContext());
	}
}
