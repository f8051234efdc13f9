/*
 * check(boolean) reports DeviceHelper's network availability for the constructor's context,
 * ignoring its flag; check() still returns true.
 */
package com.talmetec.sdk;

import android.content.Context;

import analytics.sdk.DeviceHelper;

public final class NetworkCondition extends Condition
{
	private Context context = null;
	
	public NetworkCondition(Context context)
	{
		this.context = context;
	}

	@Override
	public final boolean check(boolean isSessionContinue)
	{
		return DeviceHelper.isNetworkAvailable(this.context);
	}
}
