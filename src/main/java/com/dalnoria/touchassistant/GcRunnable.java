/*
 * Asks the runtime for a garbage collection through System.gc each time it is run.
 */
package com.dalnoria.touchassistant;

final class GcRunnable implements Runnable {
	GcRunnable(CoreService service) {
		super();
	}
	@Override
	public final void run() {
		System.gc();
	}
}
