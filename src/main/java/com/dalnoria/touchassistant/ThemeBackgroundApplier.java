/*
 * When the theme button changes, gives every main item, each non-null secondary item and the
 * center button of the service's panel a background from that button.
 */
package com.dalnoria.touchassistant;

import com.dalnoria.touchassistant.pro.widget.ThemeButtonListener;
import com.dalnoria.touchassistant.pro.widget.ThemeButtonView;
import com.dalnoria.touchassistant.widget.MenuItemView;
import com.dalnoria.touchassistant.widget.RadialMenuView;

final class ThemeBackgroundApplier implements ThemeButtonListener {

	private CoreService service;

	ThemeBackgroundApplier(CoreService service) {
		this.service = service;
	}

	@Override
	public void onButtonUpdated(ThemeButtonView buttonView) 
	{
		final RadialMenuView panelView = service.panelView;
		for (MenuItemView itemView : panelView.mainItems) 
		{
			// A fresh drawable is created for each view rather than sharing one instance.
			itemView.setBackgroundDrawable(buttonView.createBackgroundDrawable());
		}
		for (MenuItemView itemView : panelView.secondaryItems) 
		{
			// Empty secondary slots are null and are skipped.
			if (itemView != null)
				itemView.setBackgroundDrawable(buttonView.createBackgroundDrawable());
		}
		panelView.centerButton.setBackgroundDrawable(buttonView.createBackgroundDrawable());
	}
}
