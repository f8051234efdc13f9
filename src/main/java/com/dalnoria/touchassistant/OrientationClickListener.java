/*
 * Handles taps on the orientation picker. It hides the picker, sets the bubble window's requested
 * screen orientation from the tapped option, and sends the changed layout params to the
 * WindowManager.
 */
package com.dalnoria.touchassistant;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.FloatingView;

final class OrientationClickListener implements View.OnClickListener {

	private CoreService service;
	private final FloatingView overlay;

	OrientationClickListener(CoreService service, FloatingView overlay) {
		super();
		this.service = service;
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View v) {
		// The picker is hidden first, even when there is no bubble window to update.
		overlay.hide();
		if (service.bubbleWindow == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.force_orientation_portrait:
			service.bubbleWindow.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			break;
		case R.id.force_orientation_landscape:
			service.bubbleWindow.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			break;
		case R.id.force_orientation_reverse_portrait:
			service.bubbleWindow.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			break;
		case R.id.force_orientation_reverse_landscape:
			service.bubbleWindow.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			break;
		// Follow-system clears any forced orientation by using SCREEN_ORIENTATION_UNSPECIFIED.
		case R.id.force_orientation_follow_system:
			service.bubbleWindow.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			break;

		// An unknown view id leaves the orientation unchanged, but the current params are still
		// reapplied below.
		default:
			break;
		}
		FloatingView bubble = service.bubbleWindow;
		// The params are sent only while the bubble is added. requestLayout then asks the view to
		// lay itself out again.
		if (bubble.added) {
			bubble.getWindowManager().updateViewLayout(bubble.view,
					bubble.layoutParams);
			bubble.view.requestLayout();
		}
	}
}
