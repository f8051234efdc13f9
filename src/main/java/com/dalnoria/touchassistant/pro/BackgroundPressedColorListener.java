package com.dalnoria.touchassistant.pro;

import com.dalnoria.support.widget.ValueSelectionListener;

final class BackgroundPressedColorListener implements ValueSelectionListener {
	
	private PressedColorClickListener clickListener;

	BackgroundPressedColorListener(PressedColorClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Shows the chosen text, stores pos as the background pressed colour, then saves immediately.
	 */
	@Override
	public final void onValueSelected(int pos, String text) {
		clickListener.activity.backgroundPressedText.setText(text);
		clickListener.activity.theme.setBackgroundColorPressed(pos);
		ThemeActivity.saveTheme(clickListener.activity);
	}
}
