/*
 * Switch handler that stores the long-press position setting in memory and under the
 * "LONGPRESS_CHANGEPOSITION" key, then has the core service reload its config.
 */
package com.dalnoria.touchassistant;

import android.widget.CompoundButton;

final class LongPressToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MainActivity activity;

    LongPressToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isOn) {
        this.activity.settings.changePosition = isOn;
        ConfigStore.instance.setBool("LONGPRESS_CHANGEPOSITION", isOn);
        // Runs last, after both the field and the stored flag hold the new value.
        CoreService.reloadConfig(this.activity.getApplicationContext());
    }
}
