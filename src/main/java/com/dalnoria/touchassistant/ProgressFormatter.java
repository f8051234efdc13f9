/*
 * Shows a slider value at ten times its size, so 25 reads as "250", the same scale
 * SwipeTimeSeekListener stores.
 */
package com.dalnoria.touchassistant;

import com.dalnoria.support.widget.ValueFormatter;

final class ProgressFormatter implements ValueFormatter {
	ProgressFormatter(MainActivity activity) {
		super();
	}

	@Override
	public final String format(int value) {
		return String.valueOf(value * 10);
	}
}
