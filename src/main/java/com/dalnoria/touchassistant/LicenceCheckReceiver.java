package com.dalnoria.touchassistant;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalnoria.license.LicenceErrorReceiver;

/**
 * On the licence refusal the service takes its windows down and stops.
 */
final class LicenceCheckReceiver extends LicenceErrorReceiver {
	private final CoreService service;

	LicenceCheckReceiver(CoreService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.bubbleWindow.hide();
		service.panelWindow.hide();
		if (Build.VERSION.SDK_INT >= 24) {
			service.disableSelf();
		}
		service.stopSelf();
	}
}
