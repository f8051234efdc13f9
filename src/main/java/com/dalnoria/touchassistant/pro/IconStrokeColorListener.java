package com.dalnoria.touchassistant.pro;

import com.dalnoria.support.widget.ValueSelectionListener;

final class IconStrokeColorListener implements ValueSelectionListener {
	
	private IconStrokeClickListener clickListener;

	IconStrokeColorListener(IconStrokeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Shows the chosen text, stores color as the icon stroke colour, then saves immediately.
	 */
	@Override
	public final void onValueSelected(int color, String colorText) {
		clickListener.activity.iconStrokeText.setText(colorText);
		clickListener.activity.theme.setIconColorStroke(color);
		ThemeActivity.saveTheme(clickListener.activity);
	}
}
