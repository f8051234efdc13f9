/*
 * Handles a tap on the accessibility toggle. When the service is off, it shows an explanatory
 * dialog whose callback is a ToggleCallback carrying the old state. When the service is on, it
 * goes straight to the accessibility settings.
 */
package com.dalnoria.touchassistant;

import android.view.LayoutInflater;
import android.view.View;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.R;

final class AccessibilityToggleListener implements View.OnClickListener 
{
	MainActivity activity;

	AccessibilityToggleListener(MainActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) 
	{
		// The state is read from the application context on every click, so the branch follows the
		// setting as it is at that moment.
		boolean oldEnabled = CoreService.isAccessibilityServiceEnabled(activity.getApplicationContext());
		if (!oldEnabled) 
		{
			View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_accessibilityservice,null);
			final CharSequence title = activity.getString(R.string.dialog_title_accessibillityservice);
			final CharSequence confirmString = activity.getString(R.string.dialog_button_accessibillityservice);
			final CharSequence cancelString = activity.getString(R.string.dialog_button_cancel);
			final ToggleCallback toggleCallback = new ToggleCallback(this,oldEnabled);
			ColorPickerDialog.createDialog(activity, layout, title, 
					confirmString, 
					cancelString, toggleCallback).show();
		} 
		else 
		{
			// Only reached when the service is enabled, so the second argument is always false
			// here.
			CoreService.openAccessibilitySettings(activity.getApplicationContext(), !oldEnabled);
		}
	}

}
