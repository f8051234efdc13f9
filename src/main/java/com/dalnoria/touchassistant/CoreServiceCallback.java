/*
 * Passes touch events from the floating touch panel to CoreService and its radial menu. Taps run
 * the functions the config assigns to single and double click. Starting a move collapses the
 * panel, and ending one resets it. onMoveToIndex sets panelView.pressedItem and its tip, and
 * onDismiss later fires that same item, so a selection has to come before a dismiss for anything
 * to run. Position changes recentre the panel and the bubble, and offset changes are written to
 * configHolder and ConfigStore.
 */
package com.dalnoria.touchassistant;

import android.graphics.Point;

import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.util.AdUtils;
import com.dalnoria.touchassistant.widget.FloatingView;
import com.dalnoria.touchassistant.widget.FuncHelper;
import com.dalnoria.touchassistant.widget.RadialMenuView;
import com.dalnoria.touchassistant.widget.TouchPanelListener;

final class CoreServiceCallback implements TouchPanelListener {

	final CoreService service;

	CoreServiceCallback(CoreService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onDoubleTap() {

		// Both tap handlers run the configured function first and then call AdUtils.loadAds with
		// the application context.
		FuncHelper.performFunc(service.configHolder.mainButtonFuncDoubleClick, service);
		AdUtils.loadAds(service.getApplicationContext());
	}

	@Override
	public final void onHide() {
		service.panelView.toggleExpand(false);
	}

	@Override
	public final void onSingleTap() {
		FuncHelper.performFunc(service.configHolder.mainButtonFuncSingleClick, service);
		AdUtils.loadAds(service.getApplicationContext());
	}

	@Override
	public final void onMoveStart() {
		service.panelView.toggleExpand(false);
	}

	@Override
	public final void onMoveEnd() {
		service.panelView.resetState();
		service.panelView.setTip("", false);
	}

	@Override
	public final void onTouchOutside() {
		// Shows the panel window, then puts MarkMainActivityRunnable on panelView's message queue
		// so it runs after the current event has been handled.
		service.panelWindow.show();
		service.panelView.post(new MarkMainActivityRunnable(this));
	}

	@Override
	public final void onMoveToIndex(int itemIndex) {
		RadialMenuView overlay = service.panelView;
		// The panel state is reset before a new item is marked pressed. Any index outside the
		// cases below, such as -2, or an extra index while extraEnabled is false, leaves the panel
		// in this reset state.
		overlay.resetState();

		// -1 means the centre button, and its tip is the close text.
		if (itemIndex == -1) {
			overlay.pressedItem = overlay.centerButton;
			overlay.pressedItem.setPressed(true);
			overlay.pressedItem.detailShown = false;
			overlay.setTip(
					overlay.getContext().getString(R.string.ovalpanel_close),
					true);
		} else if (itemIndex >= 0 && itemIndex < overlay.mainItems.length) {
			overlay.pressedItem = overlay.mainItems[itemIndex];
			overlay.pressedItem.setPressed(true);
			overlay.pressedItem.detailShown = false;
			// With secondaryFunc on, the tip shows the label and the function label, and
			// showDetailTask is posted on the item to run 600 ms later.
			if (overlay.settings.secondaryFunc) {
				overlay.setTip(overlay.pressedItem.label + " | "
						+ overlay.pressedItem.getFuncLabel(), true);
				overlay.pressedItem.postDelayed(overlay.showDetailTask, 600);

			} else {
				overlay.setTip(overlay.pressedItem.label, true);
			}
		} else if (itemIndex >= overlay.mainItems.length
				&& overlay.settings.extraEnabled) {
			// *---------------显示二级按钮的tip---------------------------------------
			overlay.pressedItem = overlay.secondaryItems[itemIndex - 5];
			// The item just taken from secondaryItems sits at itemIndex - 5, so index 5 picks
			// secondaryItems[0]. Unlike main items, detailShown is left as it was.
			overlay.pressedItem.setPressed(true);
			overlay.setTip(overlay.pressedItem.label, true);
		}
	}

	@Override
	public final void onOffsetChanged(int xOffset, int yOffset) {
		// Each offset is written both to the in-memory configHolder and to ConfigStore, under
		// POSITION_X and POSITION_Y.
		service.configHolder.positionX = xOffset;
		ConfigStore.instance.setInt("POSITION_X", xOffset);

		service.configHolder.positionY = yOffset;
		ConfigStore.instance.setInt("POSITION_Y", yOffset);
	}

	/**
	 * 位置改变
	 * 
	 * @param p
	 *            the center point of the panelView & bubbleView
	 */
	@Override
	public final void onPositionChanged(Point p, boolean mirrored) {
		service.panelView.setCenter(p, mirrored);

		// 设置悬浮点的位置
		FloatingView bubble = service.bubbleWindow;
		// The bubble's top-left corner is the centre minus half the circle size minus the shadow
		// margin. With p.x 500, customCircleSize 120 and smallMargin 8, x becomes 500 - 60 - 8 =
		// 432.
		final int shadowSize = FuncHelper.smallMargin;
		final int midSize = FuncHelper.customCircleSize / 2;
		bubble.layoutParams.x = p.x - midSize - shadowSize;
		bubble.layoutParams.y = p.y - midSize - shadowSize;
		// The new params go to the WindowManager only while the bubble is added, because
		// updateViewLayout throws for a view that is not attached.
		if (bubble.added) {
			bubble.getWindowManager().updateViewLayout(bubble.view,
					bubble.layoutParams);
		}
	}

	@Override
	public final void onDismiss() {
		// dismiss 则执行按钮
		RadialMenuView overlay = service.panelView;
		// The pressed item is unhighlighted, then runs its long-click action if detailShown is set,
		// or else its click. Nothing runs when no item is pressed.
		if (overlay.pressedItem != null) {
			overlay.pressedItem.setPressed(false);
			if (overlay.pressedItem.detailShown) {
				overlay.pressedItem.performLongClick();
			} else {
				overlay.pressedItem.performClick();
			}
		}
	}
}
