/*
 * Posted 260 ms after ScreenshotActivity.onCreate, it asks for screen-capture permission; if the
 * request cannot start, it reports error 4 through the helper's callback.
 */
package com.dalnoria.myappscreenshot;

final class RequestCaptureRunnable implements Runnable {

	RequestCaptureRunnable(ScreenshotActivity activity) {
		this.activity = activity;
	}

	private ScreenshotActivity activity;

	@Override
	public final void run() {
		ScreenCaptureHandler helper = activity.captureHelper;
		try {
			// 101 must match the code checked in ScreenshotActivity.onActivityResult.
			activity.startActivityForResult(helper.projectionManager.createScreenCaptureIntent(), 101);
		} catch (Exception e) {
			e.printStackTrace();
			helper.callback.onCaptureResult(false, "", 4);
		}
		helper.saving = false;
		if (activity.diagnosisLog != null) {
			activity.diagnosisLog.log("start to request ScreenCapture permission");
		}
	}
}
