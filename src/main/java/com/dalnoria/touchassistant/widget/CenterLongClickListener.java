/*
 * Turns a long press on the menu's center button into a click on the menu's hide button, and
 * always consumes the long press.
 */
package com.dalnoria.touchassistant.widget;

import android.view.View;

final class CenterLongClickListener implements View.OnLongClickListener {
	private RadialMenuView menu;

	CenterLongClickListener(RadialMenuView menuView) {
		this.menu = menuView;
	}

	@Override
	public final boolean onLongClick(View view) {
		menu.hideButton.performClick();
		return true;
	}
}
