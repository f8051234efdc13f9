/*
 * Saves the custom fade chosen on a seek bar once the user lets go. It writes the value to the
 * activity's settings and to ConfigStore under CUSTOM_FADE, then has CoreService reload; nothing
 * happens while dragging.
 */
package com.dalnoria.touchassistant;

import android.widget.SeekBar;

final class CustomFadeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private MainActivity activity;

	CustomFadeSeekBarListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Only the release saves, so one drag makes one store write and one reload.
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Same +10 shift as Plus10LabelFormatter, so progress 0 stores fade 10.
		final int fade = seekBar.getProgress() + 10;
		activity.settings.customFade = fade;
		ConfigStore.instance.setInt("CUSTOM_FADE", fade);
		CoreService.reloadConfig(activity.getApplicationContext());
	}
}
