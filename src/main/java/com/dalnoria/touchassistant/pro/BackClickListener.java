/*
 * Click handler that sends any click on its view to the activity's back-press handling.
 */
package com.dalnoria.touchassistant.pro;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private BaseBackActivity activity;

	BackClickListener(BaseBackActivity activity_) {
		activity = activity_;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
