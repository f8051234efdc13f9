package com.dalnoria.touchassistant.pro;

import com.dalnoria.support.widget.ValueSelectionListener;

final class BackgroundNormalColorListener implements ValueSelectionListener {
	
	private BackgroundNormalClickListener clickListener;

	BackgroundNormalColorListener(BackgroundNormalClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Shows the chosen text, stores pos as the background normal colour, then saves immediately.
	 */
	@Override
	public final void onValueSelected(int pos, String text) {
		clickListener.activity.backgroundNormalText.setText(text);
		clickListener.activity.theme.setBackgroundColorNormal(pos);
		ThemeActivity.saveTheme(clickListener.activity);
	}
}
