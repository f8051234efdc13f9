/*
 * Opens a colour picker titled with the background colour string and seeded with the theme's
 * current normal background colour. The picked value goes to BackgroundNormalColorListener, which
 * reads this listener's activity field.
 */
package com.dalnoria.touchassistant.pro;

import android.view.View;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

final class BackgroundNormalClickListener implements View.OnClickListener {

	ThemeActivity activity;

	BackgroundNormalClickListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ColorPickerDialog.createDialog(activity,
				activity.getString(R.string.theme_backgroud_color),
				activity.theme.getBackgroundColorNormal(),
				new BackgroundNormalColorListener(this)).show();
	}
}
