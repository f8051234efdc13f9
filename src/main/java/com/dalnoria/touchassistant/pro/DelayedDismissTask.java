package com.dalnoria.touchassistant.pro;

/**
 * Ends the app after a refused licence check, once the error screen has been shown.
 */
final class DelayedDismissTask implements Runnable {
	DelayedDismissTask(TouchAssistantApplication application) {
	}

	@Override
	public final void run() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
