/*
 * Click handler that opens a color picker titled with the pressed-color string and preset to the
 * theme's current pressed background color; the choice goes to a BackgroundPressedColorListener.
 */
package com.dalnoria.touchassistant.pro;

import android.view.View;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

final class PressedColorClickListener implements View.OnClickListener {
	ThemeActivity activity;

	PressedColorClickListener(ThemeActivity activity_) {
		activity = activity_;
	}

	@Override
	public final void onClick(View v) {
		ColorPickerDialog.createDialog(
				activity,
				activity.getString(R.string.theme_pressed_color),
				activity.theme.getBackgroundColorPressed(),
				new BackgroundPressedColorListener(this)).show();
	}

}
