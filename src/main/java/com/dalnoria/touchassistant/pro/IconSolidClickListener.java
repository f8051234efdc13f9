/*
 * Opens a colour picker titled with the solid colour string and seeded with the theme's icon
 * colour. The chosen value goes to IconColorCallback, which is built with this listener.
 */
package com.dalnoria.touchassistant.pro;

import android.view.View;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

final class IconSolidClickListener implements View.OnClickListener {

	ThemeActivity activity;

	IconSolidClickListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ColorPickerDialog.createDialog(activity,
				activity.getString(R.string.theme_solid_color),
				activity.theme.getIconColor(),
				new IconColorCallback(this)).show();
	}
}
