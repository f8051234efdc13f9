/*
 * Finds the clicked view's id in the activity's funcLayoutIds to get its slot, then opens the
 * function selection dialog for that slot and view.
 */
package com.dalnoria.touchassistant;

import android.view.View;

final class FuncButtonClickListener implements View.OnClickListener {
	private MainActivity activity;

	FuncButtonClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 设置按钮
		int viewId = v.getId();
		// An id that is not in funcLayoutIds leaves the slot at 0, so the dialog opens for the
		// first slot.
		int layoutIndex = 0;
		for (int i = 0; i < activity.funcLayoutIds.length; i++) {
			if (activity.funcLayoutIds[i] == viewId) {
				layoutIndex = i;
				break;
			}
		}

		MainActivity.showSelectFuncDialog(activity, layoutIndex, viewId);
	}
}
