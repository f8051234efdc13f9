/*
 * Shared by ThemeActivity's five percentage seek bars. Each progress change is matched to its bar
 * by identity, stored on the theme as progress divided by 100, and shown on the preview. Saving
 * waits until the user lifts their finger.
 */
package com.dalnoria.touchassistant.pro;

import android.widget.SeekBar;

final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private ThemeActivity activity;

	PercentSeekBarListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == activity.iconStrokeSeekBar) {
			// For example, progress 25 becomes 0.25, and because the bars' maximum is 50 the
			// stored fraction never goes above 0.5.
			activity.theme.setIconStrokePercent((float) progress / 100);
		} else if (seekBar == activity.iconCornerSeekBar) {
			activity.theme.setIconCornerPercent((float) progress / 100);
		} else if (seekBar == activity.iconPaddingSeekBar) {
			activity.theme.setIconPaddingPercent((float) progress / 100);
		} else if (seekBar == activity.backgroundCornerSeekBar) {
			activity.theme.setBackgroundCornerPercent((float) progress / 100);
		} else if (seekBar == activity.backgroundStrokeSeekBar) {
			activity.theme.setBackgroundStrokePercent((float) progress / 100);
		}
		activity.themePreview.setTheme(activity.theme);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Saving only when the touch ends writes the theme and reloads the service once per drag,
		// not once per step.
		ThemeActivity.saveTheme(activity);
	}
}
