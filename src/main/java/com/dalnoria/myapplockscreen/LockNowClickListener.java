/*
 * Click handler that locks the device through the activity's lockDevice; it is installed once
 * device admin has been granted.
 */
package com.dalnoria.myapplockscreen;

import android.view.View;

final class LockNowClickListener implements View.OnClickListener {
	LockNowClickListener(LockScreenActivity activity) {
		this.activity = activity;
	}

	private LockScreenActivity activity;

	@Override
	public final void onClick(View v) {
		activity.lockDevice();
	}
}
