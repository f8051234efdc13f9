package com.dalnoria.touchassistant.pro;

import com.dalnoria.support.widget.ValueSelectionListener;

final class IconColorCallback implements ValueSelectionListener {
	private IconSolidClickListener mListener;

	IconColorCallback(IconSolidClickListener listener) {
		mListener = listener;
	}

	@Override
	public final void onValueSelected(int color, String colorText) {
		// Updates the label, the icon color, then the preview and the stored theme, in that order.
		mListener.activity.iconSolidText.setText(colorText);
		mListener.activity.theme.setIconColor(color);
		ThemeActivity.saveTheme(mListener.activity);
	}

}
