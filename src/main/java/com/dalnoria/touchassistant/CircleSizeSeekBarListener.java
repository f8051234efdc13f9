/*
 * Saves the circle size chosen on a seek bar once the user lets go of it. The value is written to
 * the activity's settings and to ConfigStore, then CoreService.reloadConfig is called and a usage
 * event is sent.
 */
package com.dalnoria.touchassistant;

import android.widget.SeekBar;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

final class CircleSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    private MainActivity activity;
    
    CircleSizeSeekBarListener(MainActivity activity){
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
        // The bar's progress starts at zero, so 30 is added as the smallest size: progress 0 gives
        // 30 and progress 20 gives 50. Plus30LabelFormatter adds the same offset to its labels.
        final int size = seekBar.getProgress()+30;//+30 minsize
        this.activity.settings.circleSize = size;
        // The value is stored before reloadConfig runs, so anything that reloads from the store
        // sees the new size.
        ConfigStore.instance.setInt(ConfigStore.KEY_CIRCLE_SIZE, size);
        CoreService.reloadConfig(this.activity.getApplicationContext());
        ColorPickerDialog.trackEvent(this.activity.getApplicationContext(), "CUSTOMIZE_SIZE");
    }
}
