/*
 * On click, sets the text view to the remaining time from AdUtils, formatted. It then opens a
 * dialog that joins AdUtils.usageDescription with the remaining hours.
 */
package com.dalnoria.touchassistant;

import android.view.View;
import android.widget.TextView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.util.AdUtils;

final class RemainingTimeClickListener implements View.OnClickListener {

	final private TextView timeView;
	private MainActivity activity;

	RemainingTimeClickListener(MainActivity activity, TextView timeTextView) {
		super();
		this.activity = activity;
		this.timeView = timeTextView;
	}

	@Override
	public final void onClick(View v) {

		long time = AdUtils.getRemainingTime(activity);
		timeView.setText(AdUtils.formatTime(time));

		int hours = AdUtils.getRemainingHours(activity);
		String mes = AdUtils.usageDescription + "\n\n当前可用时长剩余约" + hours + "小时";

		// The dialog gets one confirm label, an empty second label and a null callback.
		ColorPickerDialog
				.createDialog(activity, "中国用户可用时长说明", mes,
						"确定", "", null).show();
	}
}
