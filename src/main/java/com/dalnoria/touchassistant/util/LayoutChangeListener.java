package com.dalnoria.touchassistant.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Keeps an invisible, untouchable full-size window (laid out below the status bar, so its top is 0
 * only when no status bar shows) and reports its rect on the screen whenever it is laid out.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
	public RectChangeListener listener;
	public View view;
	public WindowManager windowManager;

	public LayoutChangeListener(Context context, RectChangeListener listener) {
		this.listener = listener;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		view = new View(context);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
						? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSPARENT);
		view.addOnLayoutChangeListener(this);
		windowManager.addView(view, params);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		if (listener != null) {
			listener.onScreenRectChanged(new Rect(location[0], location[1], location[0] + v.getWidth(),
					location[1] + v.getHeight()));
		}
	}
}
