/*
 * Handler bound to the given looper. Whatever message it receives, it asks its CountDownTextView
 * to refresh its text and ignores the message contents.
 */
package com.dalnoria.touchassistant.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CountDownHandler extends Handler {
	private CountDownTextView countDownView;

	CountDownHandler(CountDownTextView countDownTextView, Looper looper) {
		super(looper);
		this.countDownView = countDownTextView;
	}

	@Override
	public final void handleMessage(Message message) {
		countDownView.updateText();
	}
}
