/*
 * Click handler that opens a color picker preset to the theme's stroke color. StrokeColorCallback
 * receives this listener and reads its activity field to apply the choice.
 */
package com.dalnoria.touchassistant.pro;

import android.view.View;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

final class StrokeColorClickListener implements View.OnClickListener {
	ThemeActivity activity;

	StrokeColorClickListener(ThemeActivity activity_) {
		activity = activity_;
	}

	@Override
	public final void onClick(View v) {
		ColorPickerDialog.createDialog(
				activity,
				activity.getString(R.string.theme_stroke_color),
				activity.theme.getBackgroundColorStroke(),
				new StrokeColorCallback(this)).show();
	}

}
