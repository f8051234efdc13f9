/*
 * Callback told each time a ThemeButtonView rebuilds its drawables.
 */
package com.dalnoria.touchassistant.pro.widget;

public interface ThemeButtonListener {
	void onButtonUpdated(ThemeButtonView themeButtonView);
}
