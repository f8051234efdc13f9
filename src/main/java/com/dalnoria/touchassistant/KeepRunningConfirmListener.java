package com.dalnoria.touchassistant;

import android.preference.PreferenceManager;
import android.view.View;

import com.dalnoria.support.widget.DialogActionCallback;
import com.dalnoria.touchassistant.pro.R;

/**
 * The keep-running dialog's first button (onCancel, see ColorPickerDialog) hides the guide for
 * good; the other button only closes the dialog.
 */
final class KeepRunningConfirmListener implements DialogActionCallback {
	private MainActivity activity;

	KeepRunningConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean("GUIDE_KEY_KEEPRUNNING", false).commit();
		activity.findViewById(R.id.zone_guide_keeprunning).setVisibility(View.GONE);
	}

	@Override
	public final void onConfirm() {
	}
}
