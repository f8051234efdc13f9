package com.talmetec.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

/**
 * The SDK's preferences file, which is the general preferences file of ColorPickerDialog.
 */
final class PreferenceHelper
{
	private static Context appContext;

	static void init(Context context)
	{
		appContext = context.getApplicationContext();
	}

	static SharedPreferences getPreferences()
	{
		return getPreferences(appContext);
	}

	static SharedPreferences getPreferences(Context context)
	{
		return ColorPickerDialog.getGeneralPrefs(context);
	}
}
