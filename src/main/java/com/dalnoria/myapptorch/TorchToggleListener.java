/*
 * Maps each click on the torch button to a setTorch call with the opposite of the activity's
 * current torchOn state.
 */
package com.dalnoria.myapptorch;

import android.view.View;

final class TorchToggleListener implements
		android.view.View.OnClickListener {
	private TorchActivity activity;
	TorchToggleListener(TorchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setTorch(!activity.torchOn);
	}

}
