/*
 * Opens the function selection dialog with the fixed position 10000 and the id of the activity's
 * singleClickLayout, whichever view was clicked.
 */
package com.dalnoria.touchassistant;

import android.view.View;

final class ExtraFuncClickListener implements View.OnClickListener {
	private MainActivity activity;

	ExtraFuncClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.showSelectFuncDialog(activity, 10000, activity.singleClickLayout.getId());
	}
}
