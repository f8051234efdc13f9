/*
 * Locks the device through the activity's DevicePolicyManager, then finishes the activity; posted
 * as the delayed second lock.
 */
package com.dalnoria.myapplockscreen;

final class LockAndFinishRunnable implements Runnable {
	LockAndFinishRunnable(LockScreenActivity activity) {
		this.activity = activity;
	}

	private LockScreenActivity activity;

	@Override
	public final void run() {
		activity.devicePolicyManager.lockNow();
		activity.finish();
	}
}
