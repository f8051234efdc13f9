package com.dalnoria.touchassistant.widget;

import android.graphics.Point;

public interface TouchPanelListener {
	void onAlphaChanged(int alpha);

	void onDismiss();

	void onHide();

	void onMoveEnd();

	void onMoveStart();

	void onOffsetChanged(int dx, int dy);

	/**
	 * Takes the same arguments as RadialMenuView.setCenter.
	 */
	void onPositionChanged(Point newCenter, boolean mirrored);

	void onSettings();

	void onShow();

	void onTouchOutside();
}
