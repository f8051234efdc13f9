/*
 * Applies seek bar moves to the activity window's brightness while the user drags, so the screen
 * light changes live. It only does this when the activity's screen-light checkbox is checked.
 */
package com.dalnoria.myapptorch;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

final class BrightnessSeekListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {
	private TorchActivity activity;
	BrightnessSeekListener(TorchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic changes, such as restoring the saved progress in onCreate, are ignored
		// here.
		if (fromUser) {
			if (activity.screenCheck.isChecked()) {
				Window window = activity.getWindow();
				// Uses the same mapping as setTorch, so dragging and switching on give equal
				// brightness.
				float brightness = TorchActivity.brightnessOf(seekBar);
				WindowManager.LayoutParams attrs = window.getAttributes();
				attrs.screenBrightness = brightness;
				window.setAttributes(attrs);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
