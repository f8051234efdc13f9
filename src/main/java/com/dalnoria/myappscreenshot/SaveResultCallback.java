/*
 * Handles the ImageSaver.save outcome: it always re-shows the floating button, and shows a
 * function error unless saving succeeded and notifyScreenshot posted its notification.
 */
package com.dalnoria.myappscreenshot;

import android.content.Context;

import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.util.MenuHelper;
import com.dalnoria.touchassistant.widget.FuncHelper;

final class SaveResultCallback implements MenuHelper {
	private final Context context;
	private final String path;

	SaveResultCallback(SaveScreenshotRunnable r, Context context, String path) {
		this.context = context;
		this.path = path;
	}

	@Override
	public final void onResult(boolean success) {
		// 发出广播让悬浮按钮显示出来
		CoreService.sendScreenshotBroadcast(context, true);
		// success ==> notify
		if (!(success && ScreenshotActivity.notifyScreenshot(context, path))) {
			FuncHelper.showFunctionError(context);
		}
	}
}
