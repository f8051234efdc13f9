package com.dalnoria.touchassistant.pro;

import com.dalnoria.support.widget.ValueSelectionListener;

final class IconStrokeColorListener implements ValueSelectionListener {
	
	private IconStrokeClickListener clickListener;

	IconStrokeColorListener(IconStrokeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Shows the chosen text, stores pos as the icon stroke colour, then saves immediately.
	 */
	@Override
	public final void onValueSelected(int pos, String text) {
		clickListener.activity.iconStrokeText.setText(text);
		clickListener.activity.theme.setIconColorStroke(pos);
		ThemeActivity.saveTheme(clickListener.activity);
	}
}
