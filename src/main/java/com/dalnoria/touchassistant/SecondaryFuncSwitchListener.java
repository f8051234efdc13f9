/*
 * Handles the secondary function switch. It updates the activity's settings and ConfigStore under
 * SECONDARY_FUNC, shows or hides the secondary function layout, asks CoreService to reload its
 * configuration, and records an on or off event.
 */
package com.dalnoria.touchassistant;

import android.view.View;
import android.widget.CompoundButton;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.R;

final class SecondaryFuncSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	SecondaryFuncSwitchListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		activity.settings.secondaryFunc = isChecked;
		ConfigStore.instance.setBool("SECONDARY_FUNC", isChecked);
		// GONE is used rather than INVISIBLE, so the hidden layout takes no space.
		activity.findViewById(R.id.main_func_layout_secondary_func)
				.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		CoreService.reloadConfig(activity.getApplicationContext());

		// 统计
		ColorPickerDialog.trackEvent(activity.getApplicationContext(),
				isChecked ? "SECONDARYFUNC_SWITCH_ON"
						: "SECONDARYFUNC_SWITCH_OFF");
	}
}
