/*
 * Dialog callback for choosing a preset function. On confirm it records an event, builds an empty
 * function for the captured slot, and passes it to MainActivity.applyFunc with that slot and the
 * captured view id. Cancel does nothing.
 */
package com.dalnoria.touchassistant;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.support.widget.DialogActionCallback;
import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.widget.FuncHelper;

final class PresetFuncSelectCallback implements DialogActionCallback {
	private final int viewId;
	private final int position;
	private MainActivity activity;

	PresetFuncSelectCallback(MainActivity activity, int position,
			int viewId) {
		super();
		this.activity = activity;
		this.position = position;
		this.viewId = viewId;
	}

	@Override
	public final void onConfirm() {
		ColorPickerDialog.trackEvent(activity.getApplicationContext(), "SELECT_PERSET_FUNC_EMPTY");// 统计
		// The same position goes to both createEmptyFunc and applyFunc, and viewId tells applyFunc
		// which view the function belongs to.
		Func func = FuncHelper.createEmptyFunc(position);
		MainActivity.applyFunc(activity, func, position, viewId);
	}

	@Override
	public final void onCancel() {

	}
}
