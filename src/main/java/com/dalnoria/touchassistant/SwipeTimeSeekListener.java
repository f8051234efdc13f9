/*
 * Turns the seek bar position into a swipe time when the user lets go. The value is stored in
 * settings and in ConfigStore, and then CoreService is asked to reload its configuration.
 */
package com.dalnoria.touchassistant;

import android.widget.SeekBar;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

final class SwipeTimeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private MainActivity activity;

	SwipeTimeSeekListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Progress counts in steps of 10, so a bar at 25 stores 250. The value is written only
		// once tracking stops, not on each change while dragging.
		int swipeTime = seekBar.getProgress() * 10;
		activity.settings.swipeTime = swipeTime;
		ConfigStore.instance.setInt("SWIPESELECT_TIME", swipeTime);
		CoreService
				.reloadConfig(activity.getApplicationContext());

		// 统计
		ColorPickerDialog.trackEvent(activity.getApplicationContext(), "CUSTOMIZE_SENSIBILITY");
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}
}
