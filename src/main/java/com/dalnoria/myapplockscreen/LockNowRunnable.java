/*
 * Calls lockNow on the given DevicePolicyManager; the static lock path posts it 500 ms later.
 */
package com.dalnoria.myapplockscreen;

import android.app.admin.DevicePolicyManager;

final class LockNowRunnable implements Runnable {
	private final DevicePolicyManager manager;

	LockNowRunnable(DevicePolicyManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.lockNow();
	}
}
