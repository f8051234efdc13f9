/*
 * Saves the left offset percent from a seek bar once the user lets go of it. It updates the
 * activity's settings, stores the value in ConfigStore, calls CoreService.reloadConfig and sends a
 * usage event.
 */
package com.dalnoria.touchassistant;

import android.widget.SeekBar;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

final class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    private MainActivity activity;
    OffsetSeekBarListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The raw progress is used with no offset, so progress 25 is stored as 25.
        final int percent = seekBar.getProgress();
        this.activity.settings.offsetPercent = percent;
        // The value is stored before reloadConfig, so a reload from the store sees the new offset.
        ConfigStore.instance.setInt(ConfigStore.KEY_LEFT_OFFSET_PERCENT, percent);
        CoreService.reloadConfig(this.activity.getApplicationContext());
        ColorPickerDialog.trackEvent(this.activity.getApplicationContext(), "CUSTOMIZE_OFFSET");
    }
}
