package com.dalnoria.touchassistant.util;

import android.graphics.Rect;

/**
 * Told the screen rect that apps may use: left/top on the screen, right/bottom = left/top + size.
 */
public interface RectChangeListener {
	void onScreenRectChanged(Rect screenRect);
}
