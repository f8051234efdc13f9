/*
 * When the preset dialog is dismissed, calls clearFuncAdapter with a null second argument, the
 * same call LoadAppsTask makes after a reload.
 */
package com.dalnoria.touchassistant;

import android.content.DialogInterface;

final class PresetDismissListener implements DialogInterface.OnDismissListener 
{

	private MainActivity activity;

	PresetDismissListener(MainActivity mainActivity) 
	{
		this.activity = mainActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		MainActivity.clearFuncAdapter(activity, null);
	}
	
}
