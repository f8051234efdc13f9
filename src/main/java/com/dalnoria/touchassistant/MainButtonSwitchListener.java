package com.dalnoria.touchassistant;

import android.view.View;
import android.widget.CompoundButton;

final class MainButtonSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	MainButtonSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		// A tap on the ball runs the single-click func, so its slot is shown only while on.
		activity.settings.tapOpensSettings = isChecked;
		ConfigStore.instance.setBool("MAIN_BUTTON", isChecked);
		activity.singleClickLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		CoreService.reloadConfig(activity.getApplicationContext());
	}
}
