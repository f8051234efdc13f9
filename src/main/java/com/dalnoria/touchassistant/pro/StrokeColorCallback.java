package com.dalnoria.touchassistant.pro;

import com.dalnoria.support.widget.ValueSelectionListener;

final class StrokeColorCallback implements ValueSelectionListener {
	private StrokeColorClickListener mListener;

	StrokeColorCallback(StrokeColorClickListener listener) {
		mListener = listener;
	}

	@Override
	public final void onValueSelected(int color, String colorText) {
		// Shows the selected colorText, stores the stroke color, then refreshes the preview so it shows
		// the change and saves the theme.
		mListener.activity.backgroundStrokeText.setText(colorText);
		mListener.activity.theme.setBackgroundColorStroke(color);
		ThemeActivity.saveTheme(mListener.activity);
	}

}
