/*
 * Handles the OK button of the no-flash warning by unchecking and disabling the flash option. This
 * leaves the screen as the only light source in setTorch.
 */
package com.dalnoria.myapptorch;

import android.content.DialogInterface;

final class FlashWarningListener implements
		android.content.DialogInterface.OnClickListener {
	private TorchActivity activity;
	FlashWarningListener(TorchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.flashCheck.setChecked(false);
		this.activity.flashCheck.setEnabled(false);
	}

}
