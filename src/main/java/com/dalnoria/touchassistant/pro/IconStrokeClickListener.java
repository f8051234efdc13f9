/*
 * Opens a colour picker titled with the stroke colour string and seeded with the theme's icon
 * stroke colour. The pick goes to IconStrokeColorListener, which reads this listener's activity
 * field.
 */
package com.dalnoria.touchassistant.pro;

import android.view.View;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

final class IconStrokeClickListener implements View.OnClickListener {

	ThemeActivity activity;

	IconStrokeClickListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ColorPickerDialog.createDialog(activity,
				activity.getString(R.string.theme_stroke_color),
				activity.theme.getIconColorStroke(),
				new IconStrokeColorListener(this)).show();
	}
}
