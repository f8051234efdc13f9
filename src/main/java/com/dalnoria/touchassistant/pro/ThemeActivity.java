/*
 * Theme editor for the center button. It loads the center theme, shows a live preview 150 dp
 * square, and binds five percentage seek bars and five colour rows to that theme. Listeners in
 * this package change the shared theme and preview fields directly and then call saveTheme.
 * saveTheme stores the theme under the center-theme id and makes CoreService reload its config.
 */
package com.dalnoria.touchassistant.pro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.support.widget.HintSeekBar;
import com.dalnoria.touchassistant.ConfigStore;
import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.dao.Theme;
import com.dalnoria.touchassistant.pro.widget.ThemeButtonView;

public class ThemeActivity extends BaseBackActivity {

	/**
	 * Redrawn from theme by onCreate, by the seek bar listener on every change, and by saveTheme.
	 */
	ThemeButtonView themePreview;
	/**
	 * Loaded once in onCreate and then changed in place by every listener; saveTheme stores this
	 * same object.
	 */
	Theme theme;
	HintSeekBar iconStrokeSeekBar, iconCornerSeekBar;
	HintSeekBar iconPaddingSeekBar;
	HintSeekBar backgroundStrokeSeekBar, backgroundCornerSeekBar;
	TextView iconSolidText, iconStrokeText;
	TextView backgroundNormalText, backgroundPressedText, backgroundStrokeText;

	// Refreshes the preview, stores the theme as the center theme and reloads the service
	static void saveTheme(ThemeActivity activity) {
		activity.themePreview.setTheme(activity.theme);
		Theme theme = activity.theme;
		// init must run before ConfigStore.instance is read.
		ConfigStore.init(activity);
		if (theme != null) {
			// Setting the center-theme id makes insertOrReplace store this theme as the center
			// entry, whatever id it was loaded with.
			theme.setThemeId(ConfigStore.ID_DEFAULT_THEME_CENTER);
			ConfigStore.instance.themeDao.insertOrReplace(theme);
		}
		// Runs even when theme is null, so the service reloads its config in every case.
		CoreService.reloadConfig(activity.getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.theme_sample_layout);
		themePreview = new ThemeButtonView(this);
		// Converts 150 dp to pixels, rounding to the nearest value: density 2.0 gives 300.5,
		// stored as 300, and density 1.5 gives 225.5, stored as 225.
		final int w = (int) (150 * getResources().getDisplayMetrics().density + 0.5f);
		frameLayout.addView(themePreview, new FrameLayout.LayoutParams(w, w, Gravity.CENTER));

		theme = ConfigStore.getCenterTheme(this);
		themePreview.setTheme(theme);
		PercentSeekBarListener percentSeekBarListener = new PercentSeekBarListener(this);
		// The bars run from 0 to 50 and stand for fractions 0 to 0.5, so a fraction becomes
		// progress when multiplied by MAX * 2, that is 100.
		final int MAX = 50;
		iconStrokeSeekBar = (HintSeekBar) findViewById(R.id.theme_seekbar_iconStrokePercent);
		iconCornerSeekBar = (HintSeekBar) findViewById(R.id.theme_seekbar_iconCornerPercent);
		iconPaddingSeekBar = (HintSeekBar) findViewById(R.id.theme_seekbar_iconPaddingPercent);
		backgroundStrokeSeekBar = (HintSeekBar) findViewById(R.id.theme_seekbar_backgroundStrokePercent);
		backgroundCornerSeekBar = (HintSeekBar) findViewById(R.id.theme_seekbar_backgroundCornerPercent);
		iconStrokeSeekBar.setMax(MAX);
		iconCornerSeekBar.setMax(MAX);
		iconPaddingSeekBar.setMax(MAX);
		backgroundStrokeSeekBar.setMax(MAX);
		backgroundCornerSeekBar.setMax(MAX);
		// For example, a fraction of 0.2 becomes progress 20, and 0.255 is truncated to 25. A
		// fraction above 0.5 gives progress above 50, which setProgress limits to the maximum.
		iconStrokeSeekBar.setProgress((int) (theme.getIconStrokePercent() * MAX * 2));
		iconCornerSeekBar.setProgress((int) (theme.getIconCornerPercent() * MAX * 2));
		iconPaddingSeekBar.setProgress((int) (theme.getIconPaddingPercent() * MAX * 2));
		backgroundStrokeSeekBar.setProgress((int) (theme.getBackgroundStrokePercent() * MAX * 2));
		backgroundCornerSeekBar.setProgress((int) (theme.getBackgroundCornerPercent() * MAX * 2));
		// Attaching the listeners after setProgress means the starting positions do not write
		// truncated values back into the theme.
		iconStrokeSeekBar.setOnSeekBarChangeListener(percentSeekBarListener);
		iconCornerSeekBar.setOnSeekBarChangeListener(percentSeekBarListener);
		iconPaddingSeekBar.setOnSeekBarChangeListener(percentSeekBarListener);
		backgroundStrokeSeekBar.setOnSeekBarChangeListener(percentSeekBarListener);
		backgroundCornerSeekBar.setOnSeekBarChangeListener(percentSeekBarListener);

		iconSolidText = (TextView) findViewById(R.id.theme_icon_solid_text);
		iconStrokeText = (TextView) findViewById(R.id.theme_icon_stroke_text);
		// Each colour row starts with its formatted colour, and the picker listeners replace that
		// text with the picked colour's text.
		iconSolidText.setText(ColorPickerDialog.formatColor(theme.getIconColor()));
		iconStrokeText.setText(ColorPickerDialog.formatColor(theme.getIconColorStroke()));
		findViewById(R.id.theme_icon_solid_layout).setOnClickListener(new IconSolidClickListener(this));
		findViewById(R.id.theme_icon_stroke_layout).setOnClickListener(new IconStrokeClickListener(this));

		// Each background row is found through its text view, and the parent of that text view
		// becomes the click target.
		backgroundNormalText = (TextView) findViewById(R.id.theme_background_normal_text);
		backgroundPressedText = (TextView) findViewById(R.id.theme_background_pressed_text);
		backgroundStrokeText = (TextView) findViewById(R.id.theme_background_stroke_text);
		backgroundNormalText.setText(ColorPickerDialog.formatColor(theme.getBackgroundColorNormal()));
		backgroundPressedText.setText(ColorPickerDialog.formatColor(theme.getBackgroundColorPressed()));
		backgroundStrokeText.setText(ColorPickerDialog.formatColor(theme.getBackgroundColorStroke()));
		((View) backgroundNormalText.getParent()).setOnClickListener(new BackgroundNormalClickListener(this));
		((View) backgroundPressedText.getParent()).setOnClickListener(new PressedColorClickListener(this));
		((View) backgroundStrokeText.getParent()).setOnClickListener(new StrokeColorClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the menu show, but this method adds no items to it.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		// Every item is handled by the superclass.
		return super.onOptionsItemSelected(item);
	}

}
