/*
 * Callback for a dialog where only the cancel path does anything. It tries to open the overlay
 * permission settings and, if that fails, shows a one-button dialog built from the helper's error,
 * hint and OK texts plus this object's message.
 */
package com.dalnoria.touchassistant;

import android.app.Activity;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.overlay.permission.OverlayPermissionHelper;
import com.dalnoria.support.widget.DialogActionCallback;

final class ConfirmDialogAction implements DialogActionCallback 
{
	private final Activity activity; 
	private final String message;

	ConfirmDialogAction(final Activity activity,String message) 
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onCancel() 
	{
		// show a hint dialog when the settings screen could not be opened
		if (!OverlayPermissionHelper.openSettings(activity)) 
		{
			ColorPickerDialog.createDialog(
					activity,
					OverlayPermissionHelper.errorText,
					OverlayPermissionHelper.hintText
							+ message,
					OverlayPermissionHelper.okText, 
					null,
					null).show();

		}
	}

	/**
	 * Confirming leaves everything as it is; all the work happens in onCancel.
	 */
	@Override
	public void onConfirm() 
	{
	}
}
