/*
 * On each update, refreshes a text label and a countdown view from the remaining time that AdUtils
 * works out for the activity.
 */
package com.dalnoria.touchassistant;

import android.widget.TextView;

import com.dalnoria.touchassistant.util.AdUtils;
import com.dalnoria.touchassistant.util.UpdateListener;
import com.dalnoria.touchassistant.widget.CountDownTextView;

final class CountDownUpdater implements UpdateListener 
{
	private final TextView textView;
	private final CountDownTextView countDownView;
	private MainActivity activity;

	CountDownUpdater(MainActivity activity, final TextView textView,
			final CountDownTextView countDownView) 
	{
		this.activity = activity;
		this.textView = textView;
		this.countDownView = countDownView;
	}

	@Override
	public void onUpdate() 
	{
		// The label gets the formatted value, while the countdown view gets the raw value from a
		// second call.
		textView.setText(AdUtils.formatTime(AdUtils
				.getRemainingTime(activity)));
		countDownView.setTargetTime(AdUtils
				.getRemainingTime(activity));
	}
}
