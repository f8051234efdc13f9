/*
 * Writes the switch state for showing menu titles while swiping to the activity's settings and to
 * ConfigStore, then calls CoreService.reloadConfig. Each toggle is saved at once, and a usage
 * event named after the new state is sent.
 */
package com.dalnoria.touchassistant;

import android.widget.CompoundButton;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

final class  ShowMenuTitleSwitchListener implements CompoundButton.OnCheckedChangeListener{
    private MainActivity activity;
    ShowMenuTitleSwitchListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.settings.showMenuTitle = isChecked;
        // The value is stored before reloadConfig so a reload reads the new state.
        ConfigStore.instance.setBool(ConfigStore.KEY_SHOW_MENUTITLE_WHILESWIPING, isChecked);
        CoreService.reloadConfig(this.activity.getApplicationContext());
        // The event name changes with the state: switching on logs SHOWMENUTITLE_SWITCH_ON, and
        // switching off logs SHOWMENUTITLE_SWITCH_OFF.
        ColorPickerDialog.trackEvent(this.activity.getApplicationContext(),
                isChecked?"SHOWMENUTITLE_SWITCH_ON":"SHOWMENUTITLE_SWITCH_OFF");
    }
}
