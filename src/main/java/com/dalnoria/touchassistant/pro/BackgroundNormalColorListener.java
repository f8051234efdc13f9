package com.dalnoria.touchassistant.pro;

import com.dalnoria.support.widget.ValueSelectionListener;

final class BackgroundNormalColorListener implements ValueSelectionListener {
	
	private BackgroundNormalClickListener clickListener;

	BackgroundNormalColorListener(BackgroundNormalClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Shows the chosen text, stores color as the background normal colour, then saves immediately.
	 */
	@Override
	public final void onValueSelected(int color, String colorText) {
		clickListener.activity.backgroundNormalText.setText(colorText);
		clickListener.activity.theme.setBackgroundColorNormal(color);
		ThemeActivity.saveTheme(clickListener.activity);
	}
}
