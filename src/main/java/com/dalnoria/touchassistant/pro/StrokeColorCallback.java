package com.dalnoria.touchassistant.pro;

import com.dalnoria.support.widget.ValueSelectionListener;

final class StrokeColorCallback implements ValueSelectionListener {
	private StrokeColorClickListener mListener;

	StrokeColorCallback(StrokeColorClickListener listener) {
		mListener = listener;
	}

	@Override
	public final void onValueSelected(int newValue, String id) {
		// Shows the selected id, stores the stroke color, then refreshes the preview so it shows
		// the change and saves the theme.
		mListener.activity.backgroundStrokeText.setText(id);
		mListener.activity.theme.setBackgroundColorStroke(newValue);
		ThemeActivity.saveTheme(mListener.activity);
	}

}
