/*
 * Callback contract for the floating touch panel: single and double taps, moves by index or
 * offset, move start and end, and center changes with a mirroring flag. It also covers dismissal,
 * hiding and touches outside.
 */
package com.dalnoria.touchassistant.widget;

import android.graphics.Point;

public interface TouchPanelListener {
	void onMoveToIndex(int index);

	void onDismiss();

	void onHide();

	void onMoveEnd();

	void onMoveStart();

	void onOffsetChanged(int x, int y);

	void onPositionChanged(Point newCenter, boolean mirrored);

	void onSingleTap();

	void onDoubleTap();

	void onTouchOutside();
}
