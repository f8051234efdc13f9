/*
 * Clickable view that previews a Theme as a button: a background that changes when pressed, with a
 * rounded icon shape drawn centered on top. setTheme and onSizeChanged both call updateIcon.
 * updateIcon rebuilds the drawables only once both a theme and a non-zero size are known, then
 * notifies the listener and requests a redraw.
 */
package com.dalnoria.touchassistant.pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.dalnoria.touchassistant.dao.Theme;

public class ThemeButtonView extends View {
	private Theme theme;
	
	private Drawable iconDrawable;
	/**
	 * Side of the square that all drawables are sized from: the smaller of width and height, 0
	 * until the first layout.
	 */
	private int size;
	public ThemeButtonListener listener;
	
	public ThemeButtonView(Context context) {
		super(context);
		setClickable(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (iconDrawable != null) {
			iconDrawable.draw(canvas);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		size = Math.min(w, h);
		updateIcon();
	}
	
	private final void updateIcon() {
		// If setTheme runs before layout, it stops here, and the first onSizeChanged builds the
		// drawables.
		if (theme == null || size == 0) {
			return;
		}

		final float iconW = size * (1 - 2 * theme.getIconPaddingPercent());
		this.setBackgroundDrawable(createBackgroundDrawable());

		// Rounds to the nearest pixel; the icon's stroke width and corner radius scale with this
		// value.
		final int iconSize = (int) (iconW + 0.5f);
		final int iconType = theme.getIconType();
		GradientDrawable icon = new GradientDrawable();
		// 1025: solid color, 1026: solid color with stroke
		if (iconType == 1025) {
			icon.setColor(theme.getIconColor());
		} else if (iconType == 1026) {
			icon.setColor(theme.getIconColor());
			icon.setStroke(
					(int) (iconSize * theme.getIconStrokePercent() + 0.5f),
					theme.getIconColorStroke());
		}
		// The radius applies to every icon type; a type other than 1025 or 1026 gets it without
		// any color set.
		icon.setCornerRadius(theme.getIconCornerPercent() * iconSize);
		iconDrawable = icon;

		if (iconDrawable != null && size > 0) {
			// Half the padded icon width. With size 100 and padding 0.1, (int)(80 + 0.5) / 2 = 40,
			// giving bounds from 10 to 90 on both axes, centered at size / 2.
			int wh = (int) (size * (1 - 2 * theme.getIconPaddingPercent()) + 0.5f) / 2;
			iconDrawable.setBounds(size / 2 - wh, size / 2 - wh, size / 2 + wh,
					size / 2 + wh);
		}

		// The listener runs after both drawables are rebuilt and before the redraw is requested.
		if (listener != null) {
			listener.onButtonUpdated(this);
		}
		invalidate();
	}
	
	/**
	 * Create background drawable.
	 * 
	 * @return a drawable, never null.
	 */
	public final Drawable createBackgroundDrawable() {
		// Requires a theme to be set. Stroke and corner sizes scale with size: size 100 and stroke
		// percent 0.05 give (int)(5 + 0.5) = 5 px.
		final int wh = size;
		final int backgroundType = theme.getBackgroundType();

		StateListDrawable bg = new StateListDrawable();
		GradientDrawable drawableNormal = new GradientDrawable();
		GradientDrawable drawablePressed = new GradientDrawable();

		// Type 1025 fills both states, and 1026 adds the same stroke to both; any other type sets
		// neither color nor stroke.
		if (backgroundType == 1025) {
			drawableNormal.setColor(theme.getBackgroundColorNormal());
			drawablePressed.setColor(theme.getBackgroundColorPressed());

		} else if (backgroundType == 1026) {
			drawableNormal.setColor(theme.getBackgroundColorNormal());
			drawableNormal.setStroke(
					(int) (wh * theme.getBackgroundStrokePercent() + 0.5f),
					theme.getBackgroundColorStroke());
			drawablePressed.setColor(theme.getBackgroundColorPressed());
			drawablePressed.setStroke(
					(int) (wh * theme.getBackgroundStrokePercent() + 0.5f),
					theme.getBackgroundColorStroke());
		}

		drawableNormal.setCornerRadius(wh * theme.getBackgroundCornerPercent());
		drawablePressed.setCornerRadius(wh * theme.getBackgroundCornerPercent());

		// The pressed entry must come first, because a StateListDrawable uses the first matching
		// entry and the empty state set matches every state.
		bg.addState(View.PRESSED_ENABLED_STATE_SET, drawablePressed);
		bg.addState(View.EMPTY_STATE_SET, drawableNormal);
		// When a press ends, the pressed look fades out over 100 ms.
		bg.setExitFadeDuration(100);
		return bg;
	}


	/**
	 * Before layout this only stores the theme; the drawables appear after the first size change.
	 */
	public final void setTheme(Theme theme_) {
		this.theme = theme_;
		updateIcon();
	}
}
