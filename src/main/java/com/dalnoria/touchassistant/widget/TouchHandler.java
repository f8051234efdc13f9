/*
 * Runs DragMenuButton's delayed touch decisions on the main looper: message 0 turns a held press
 * into reposition mode, 1 enables swiping once the swipe delay passes, and 2 hides the button. It
 * works by reading and changing the button's shared flags.
 */
package com.dalnoria.touchassistant.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

final class TouchHandler extends Handler {
	private DragMenuButton button;

	TouchHandler(DragMenuButton dragMenuButton, Looper mainLooper) {
		super(mainLooper);
		button = dragMenuButton;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null) {
			return;
		}

		switch (msg.what) {
		case 0:
			// A drag that has already started cancels the long press.
			if (!button.isDragging) {
				button.isLongPressed = true;
				if (button.settings.vibrate) {
					Vibrator vibrator = ((Vibrator) button.getContext()
							.getSystemService(Context.VIBRATOR_SERVICE));
					// A 60 ms buzz, longer than the 20 ms tap buzz.
					vibrator.vibrate(new long[] { 1, 60 }, -1);
				}
				if (button.touchPanelListener != null) {
					button.touchPanelListener.onHide();
				}
				button.setPressed(true);
				button.fadeTo(false, true, "LONGPRESS");
			}

			return;
		case 1:
			if (button.isDragging) {
				button.isSwiping = true;
				// Replays the latest drag delta so a selection shows without waiting for another
				// move.
				float dx = button.lastDragX - button.downX;
				float dy = button.lastDragY - button.downY;
				button.onDragMove(dx, dy);
			}
			return;

		case 2:

			// During repositioning, hiding is put off by another 4 s.
			if (button.isLongPressed) {
				button.scheduleAutoHide();
			} else if (button.isPendingHide) {
				button.isHidden = true;
				button.snapToEdge(false);
			}

		}
	}
}
