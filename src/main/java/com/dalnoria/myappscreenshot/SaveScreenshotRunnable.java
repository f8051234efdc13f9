/*
 * Runs after start has hidden the floating button, building a timestamped path and passing it to
 * ImageSaver with a SaveResultCallback.
 */
package com.dalnoria.myappscreenshot;

import android.content.Context;

import com.dalnoria.touchassistant.util.ImageSaver;

final class SaveScreenshotRunnable implements Runnable {
	private final Context context;

	SaveScreenshotRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		String path = ScreenshotActivity.createPath();
		ImageSaver.save(path, new SaveResultCallback(this, context, path));
	}
}
