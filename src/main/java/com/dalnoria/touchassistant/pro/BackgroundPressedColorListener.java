package com.dalnoria.touchassistant.pro;

import com.dalnoria.support.widget.ValueSelectionListener;

final class BackgroundPressedColorListener implements ValueSelectionListener {
	
	private PressedColorClickListener clickListener;

	BackgroundPressedColorListener(PressedColorClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Shows the chosen text, stores color as the background pressed colour, then saves immediately.
	 */
	@Override
	public final void onValueSelected(int color, String colorText) {
		clickListener.activity.backgroundPressedText.setText(colorText);
		clickListener.activity.theme.setBackgroundColorPressed(color);
		ThemeActivity.saveTheme(clickListener.activity);
	}
}
